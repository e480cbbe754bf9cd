package app.core;

import android.app.Dialog;

import bg.orbit.tv.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;

/**
 * TaskDispatcher2's kinds that no code in the app creates (no "new TaskDispatcher2(KIND, ...)" with
 * kinds 0 or 1 anywhere; only 2 is created): they name classes the app does not have
 * (SubtitleAccountController, RequestCounter, AccountCheckResult, PesPacket), so they cannot compile
 * and nothing could run them. Kept here as written, out of the build.
 */
final class TaskDispatcher2Unreached {
    Object first;
    Object second;
    Object third;

    final Object convert(int kind, Object arg) {
        switch (kind) {
            // Saves a subtitle account from the form values, in the order user, password, key.
            case 0: {
                SubtitleAccountController controller = (SubtitleAccountController) first;
                SubtitleAccount account = (SubtitleAccount) second;
                Wrapper form = (Wrapper) third;
                List values = (List) arg;
                Intrinsics.checkNotNullParameter(values, "values");
                String user = StringsKt.trim((String) values.get(0)).toString();
                CharSequence pw = (CharSequence) values.get(1);
                if (pw.length() == 0) {
                    // An empty password keeps the saved one for the same user.
                    if (Intrinsics.areEqual(user, account.username)) {
                        pw = account.password;
                    } else {
                        // A different user with an empty password gets an empty password, not the
                        // saved one.
                        pw = "";
                    }
                }
                String pass = (String) pw;
                String keyInput = StringsKt.trim((String) values.get(2)).toString();
                // A blank key keeps the account's own key. Surrounding whitespace is trimmed
                // first.
                String key = keyInput.length() == 0 ? account.ownKey : keyInput;

                String status;
                // User and password must both be filled or both be blank. A mix only produces a
                // status text.
                if (StringsKt.isBlank(user) != StringsKt.isBlank(pass)) {
                    status = controller.text(R.string.subtitle_account_both);
                } else {
                    SubtitleAccount target = new SubtitleAccount(24, key, user, pass);
                    Object formValue = form.value;
                    if (formValue == null) {
                        // The form value must be set before submit. throwUninitialized throws, so
                        // the throw null is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("form");
                        throw null;
                    }
                    Dialog dialog = (Dialog) formValue;
                    RequestState requests = controller.requests;
                    Long requestId = ((RequestCounter) requests.counter).nextId();
                    // A null id means no new request can start, and the busy text is returned
                    // instead.
                    if (requestId != null) {
                        long id = requestId;
                        long deadline = ((RequestCounter) requests.counter).deadline;
                        dialog.setOnDismissListener(new DismissListener(controller, id, 1));
                        controller.worker.execute(new AccountTask(controller, target, 3),
                                new AccountCheckResult(controller, deadline, id, dialog),
                                new AccountCheckFailure(controller, account, target, keyInput, deadline, id, dialog));
                        status = controller.text(R.string.subtitle_account_checking);
                    } else {
                        status = controller.text(R.string.media_server_sign_in_busy);
                    }
                }
                return status;
            }
            case 1: {
                // Every packet widens the start and end range with its timestamp. Only packets
                // with stream id 192–223, or 189 with sync word 2935, are also collected per
                // track.
                ByteCounter groupStart = (ByteCounter) first;
                ByteCounter groupEnd = (ByteCounter) second;
                Map groups = (LinkedHashMap) third;
                PesPacket packet = (PesPacket) arg;
                Intrinsics.checkNotNullParameter(packet, "it");

                long value = packet.timestamp;
                if (value < groupStart.value) {
                    groupStart.value = value;
                }
                if (value > groupEnd.value) {
                    groupEnd.value = value;
                }

                int streamId = packet.streamId;
                if (192 <= streamId && streamId < 224 || streamId == 189 && packet.syncWord == 2935) {
                    Integer id = packet.trackId;
                    Object ids = groups.get(id);
                    // The first packet of a track creates its list, and insertion order is kept by
                    // the LinkedHashMap.
                    if (ids == null) {
                        ids = new ArrayList();
                        groups.put(id, ids);
                    }
                    ((Collection) ids).add(value);
                }
                return Unit.INSTANCE;
            }
        }
        return null;
    }
}
