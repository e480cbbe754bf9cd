package app.core;

import android.app.Dialog;

import bg.orbit.tv.R;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * ResultCallback6's kind 2 (the subtitle account sign-in failure) and its constructor, which no
 * code in the app calls: they name classes and members the app does not have, so they cannot
 * compile and nothing could run them. Kept here as written, out of the build.
 */
final class ResultCallback6Unreached {
    final Object convert(int i, Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Dialog dialog, long j, long j2) {
        Unit unit = Unit.INSTANCE;
        switch (i) {
            default:
                AccountDialogController accountDialogController = (AccountDialogController) obj5;
                SubtitleAccount subtitleAccount = (SubtitleAccount) obj4;
                SubtitleAccount account = (SubtitleAccount) obj3;
                String str = (String) obj2;
                Throwable error2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(error2, "error");
                ProviderException providerException2 = error2 instanceof ProviderException ? (ProviderException) error2 : null;
                // A refusal is recognised only by this exact message key on a ProviderException,
                // and it selects the dedicated refusal text.
                boolean areEqual = Intrinsics.areEqual(providerException2 != null ? providerException2.getMessage() : null, "provider.subtitles.sign_in_refused");
                Holder holder = accountDialogController.popup;
                boolean isCurrentToken3 = ((RetryDeadline) holder.deadline).isCurrentToken(j2, true);
                ((RetryDeadline) holder.deadline).releaseToken(j);
                // No null check here, so kind 2 must be built with a non-null dialog.
                dialog.dismiss();
                // The credentials form reopens only for the current token, prefilled with the
                // account's username.
                if (isCurrentToken3 != false) {
                    accountDialogController.showCredentialsForm(subtitleAccount, account.username, str, areEqual ? accountDialogController.getString6(R.string.subtitle_account_refused) : ErrorMessages.getErrorMessage(accountDialogController.activity, error2));
                }
                return unit;
      // (end of moved kinds)
        }
    }

    /** Kind 2's constructor as it stood in ResultCallback6. */
    static final class ResultCallback6 {
        int kind;
        Object owner;
        Object callback;
        Object completion;
        Object credentials;
        long tokenId;
        long requestId;
        Dialog dialog;


    public ResultCallback6(AccountDialogController accountDialogController, SubtitleAccount subtitleAccount, SubtitleAccount account, String str, long j, long j2, Dialog dialog) {
        this.kind = 2;
        this.owner = accountDialogController;
        this.callback = subtitleAccount;
        this.completion = account;
        this.credentials = str;
        this.tokenId = j;
        this.requestId = j2;
        this.dialog = dialog;
    }
    // (end of moved kinds)
    }
}
