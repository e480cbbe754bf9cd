package app.core;

import android.app.Dialog;

import bg.orbit.tv.R;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * One converter for three callbacks chosen by constructor: kind 0 handles a save outcome, kind 1 a
 * save error, and kind 2 a subtitle sign-in error. The Object fields hold different types per
 * kind.
 */
public final class ResultCallback6 implements Converter {
    public final int kind;
    public final Object owner;
    public final Object callback;
    public final Object completion;
    public final long tokenId;
    public final Object credentials;
    public final long requestId;
    public final Dialog dialog;

    public ResultCallback6(MediaServerController mediaServerController, SwitchedTask completion, long j, NavSection credentials, long j2, Dialog dialog, Converter callback) {
        this.kind = 1;
        this.owner = mediaServerController;
        this.completion = completion;
        this.tokenId = j;
        this.credentials = credentials;
        this.requestId = j2;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override // app.core.Converter
    public final Object convert(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Dialog dialog = this.dialog;
        long j = this.requestId;
        long j2 = this.tokenId;
        Object obj2 = this.credentials;
        Object obj3 = this.completion;
        Object obj4 = this.callback;
        Object obj5 = this.owner;
        switch (i) {
            case 0:
                MediaServerController mediaServerController = (MediaServerController) obj5;
                ResultTask resultTask = (ResultTask) obj4;
                SwitchedTask switchedTask = (SwitchedTask) obj3;
                NavSection navSection = (NavSection) obj2;
                AuthOutcome outcome = (AuthOutcome) obj;
                Intrinsics.checkNotNullParameter(outcome, "outcome");
                // Whether tokenId is still current is decided before requestId is released. The
                // dialog is then dismissed whatever the result.
                boolean isCurrentToken = mediaServerController.clock.isCurrentToken(j2, ((Boolean) mediaServerController.onFailure.convert(navSection)).booleanValue());
                mediaServerController.clock.releaseToken(j);
                if (dialog != null) {
                    dialog.dismiss();
                }
                mediaServerController.handleSaveResult(outcome, isCurrentToken, resultTask, switchedTask);
                return unit;
            case 1:
                MediaServerController mediaServerController2 = (MediaServerController) obj5;
                SwitchedTask switchedTask2 = (SwitchedTask) obj3;
                NavSection navSection2 = (NavSection) obj2;
                Converter callbackConverter = (Converter) obj4;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(error, "error");
                boolean isCurrentToken2 = mediaServerController2.clock.isCurrentToken(j2, ((Boolean) mediaServerController2.onFailure.convert(navSection2)).booleanValue());
                mediaServerController2.clock.releaseToken(j);
                if (dialog != null) {
                    dialog.dismiss();
                }
                String errorMessage = ErrorMessages.getErrorMessage(mediaServerController2.activity, error);
                // onSuccess always receives the error text. The caller's callback gets it only
                // while the token is current, and the completion task always runs.
                mediaServerController2.onSuccess.convert(errorMessage);
                if (isCurrentToken2 != false) {
                    callbackConverter.convert(errorMessage);
                }
                switchedTask2.call();
                return unit;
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
        }
    }

    public ResultCallback6(MediaServerController mediaServerController, ResultTask resultTask, SwitchedTask switchedTask, long j, NavSection navSection, long j2, Dialog dialog) {
        this.kind = 0;
        this.owner = mediaServerController;
        this.callback = resultTask;
        this.completion = switchedTask;
        this.tokenId = j;
        this.credentials = navSection;
        this.requestId = j2;
        this.dialog = dialog;
    }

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
}
