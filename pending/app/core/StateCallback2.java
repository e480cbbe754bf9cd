/*
 * Converter that AccountDialogController creates with a request id and a kind, and that turns one
 * result of that request into a dialog update. Every branch first checks that the id is still the
 * current token of the popup's retry deadline, and otherwise drops the result. Kinds 0 and 2
 * report a Throwable, kind 1 reacts to a cleared account, and any other kind shows a returned
 * SubtitleAccount. Each branch returns Unit whether or not it changed the dialog.
 */
package app.core;

import bg.orbit.tv.R;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;

public final class StateCallback2 implements Converter {
    public final int kind;
    public final AccountDialogController owner;
    public final long requestId;

    public StateCallback2(AccountDialogController accountDialogController, long requestId, int kind) {
        this.kind = kind;
        this.owner = accountDialogController;
        this.requestId = requestId;
    }

    @Override
    public final Object convert(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        long id = this.requestId;
        AccountDialogController accountDialogController = this.owner;
        switch (i) {
            case 0:
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(error, "error");
                // A result for a request id that isCurrentToken rejects is ignored, so it cannot
                // overwrite what a later request has shown.
                if (((RetryDeadline) accountDialogController.popup.retryDeadline).isCurrentToken(id, true)) {
                    accountDialogController.showError(error);
                }
                return unit;
            case 1:
                Intrinsics.checkNotNullParameter((Unit) obj, "it");
                if (((RetryDeadline) accountDialogController.popup.retryDeadline).isCurrentToken(id, true)) {
                    // Shows the account menu for a newly built SubtitleAccount with null
                    // arguments, together with the account-cleared message string.
                    accountDialogController.showAccountMenu(new SubtitleAccount(31, null, null, null), accountDialogController.getString6(R.string.subtitle_account_cleared));
                }
                return unit;
            case 2:
                Throwable failure = (Throwable) obj;
                Intrinsics.checkNotNullParameter(failure, "error");
                if (((RetryDeadline) accountDialogController.popup.retryDeadline).isCurrentToken(id, true)) {
                    // Unlike kind 0, this failure goes to the popup as an alert with a text built
                    // by ErrorMessages from the activity and the error, plus an empty list.
                    accountDialogController.popup.showAlert(ErrorMessages.getErrorMessage(accountDialogController.activity, failure), EmptyList.INSTANCE);
                }
                return unit;
            default:
                // Any kind other than 0, 1 or 2 expects a SubtitleAccount and shows the menu for
                // it with no extra message.
                SubtitleAccount subtitleAccount = (SubtitleAccount) obj;
                Intrinsics.checkNotNullParameter(subtitleAccount, "held");
                if (((RetryDeadline) accountDialogController.popup.retryDeadline).isCurrentToken(id, true)) {
                    accountDialogController.showAccountMenu(subtitleAccount, null);
                }
                return unit;
        }
    }
}
