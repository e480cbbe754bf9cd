package app.core;

import android.app.Dialog;
import bg.orbit.tv.R;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import kotlin.text.Regex;

/**
 * ResultTransformer's mode 1 (a saved subtitle account), which no code in the app creates (only the
 * Channel constructor is called): it names AccountDialogController and Holder's retry, which the
 * app does not have, so it cannot compile and nothing could run it. Kept here as written, out of
 * the build.
 */
final class ResultTransformerUnreached {
  /** ResultTransformer with its mode 1 constructor and branch. */
  static final class ResultTransformer {
    Object source;
    long startOffset;
    long endOffset;
    Object helper;
    int mode;

    // Handles a saved subtitle account: dismisses the dialog, then shows the account menu.
    public ResultTransformer(AccountDialogController owner, long token, long accountId, Dialog dialog) {
        this.mode = 1;
        this.source = owner;
        this.startOffset = token;
        this.endOffset = accountId;
        this.helper = dialog;
    }

    final Object convert(Object obj) {
        switch (this.mode) {
            default: {
                AccountDialogController alertDialogBuilder = (AccountDialogController) this.source;
                Dialog dialog = (Dialog) this.helper;
                SubtitleAccount subtitleAccount = (SubtitleAccount) obj;
                Intrinsics.checkNotNullParameter(subtitleAccount, "saved");
                Holder holder = alertDialogBuilder.popup;
                boolean isCurrent = ((RetryDeadline) holder.retry).matchesToken(this.startOffset, true);
                ((RetryDeadline) holder.retry).releaseToken(this.endOffset);
                dialog.dismiss();
                if (isCurrent) {
                    String string = alertDialogBuilder.getString6(R.string.subtitle_account_saved);
                    if (subtitleAccount.isPendingLogin()) {
                        string = null;
                    }
                    alertDialogBuilder.showAccountMenu(subtitleAccount, string);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
}
