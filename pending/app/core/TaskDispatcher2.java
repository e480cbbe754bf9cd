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
 * A single converter whose behaviour is chosen by kind. The meaning of first, second and third
 * depends on that case.
 */
public final class TaskDispatcher2 implements Converter {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskDispatcher2(int caseKind, Object firstArg, Object secondArg, Object thirdArg) {
        this.kind = caseKind;
        this.first = firstArg;
        this.second = secondArg;
        this.third = thirdArg;
    }

    @Override
    public final Object convert(Object arg) {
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
            default: {
                // Parses an Xtream JSON array and skips entries that parse to null. The remaining
                // entries are split by whether an added time is present.
                XtreamProvider provider = (XtreamProvider) first;
                ItemType model = (ItemType) second;
                Map categories = (Map) third;
                InputStream input = (InputStream) arg;
                Intrinsics.checkNotNullParameter(input, "input");
                JsonReader2 reader = XtreamProvider.openJsonArray(input);
                ArrayList list = new ArrayList();
                while (reader.hasNext()) {
                    MediaEntry2 entry = provider.parseStream(JsonParsing.readElement(reader).getAsJsonObject(), model, categories);
                    if (entry != null) {
                        list.add(entry);
                    }
                }
                ArrayList added = new ArrayList();
                ArrayList unknown = new ArrayList();
                for (Object o : list) {
                    // Only a positive time counts as known. Zero or negative values go to the
                    // unsorted tail in their read order.
                    if (((MediaEntry2) o).getAddedAt() > 0L) {
                        added.add(o);
                    } else {
                        unknown.add(o);
                    }
                }
                // Entries without an added date go after the sorted ones.
                return CollectionsKt.plus(SortOrders.sort("added_desc", added), unknown);
            }
        }
    }

}
