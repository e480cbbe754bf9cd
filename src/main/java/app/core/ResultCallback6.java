/*
 * Completion handler for a MediaServerController request, with its mode fixed by the constructor
 * used: kind 0 takes an AuthOutcome and hands it to handleSaveResult, and kind 1 takes a Throwable
 * and reports its message. Both first ask the controller's clock whether tokenId is still current,
 * then release requestId and dismiss the dialog if one was given, all before the result is passed
 * on.
 */
package app.core;

import android.app.Dialog;

import bg.orbit.tv.R;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ResultCallback6 implements Converter {
    public final int kind;
    public final Object owner;
    public final Object callback;
    public final Object completion;
    /**
     * The token tested for being current; requestId, not this value, is the one released.
     */
    public final long tokenId;
    public final Object credentials;
    public final long requestId;
    public final Dialog dialog;

    /**
     * Kind 1 constructor; callback holds a Converter that later receives the error message.
     */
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
        // Each case casts the shared Object fields back to the types its own constructor stored.
        switch (i) {
            case 0:
                MediaServerController mediaServerController = (MediaServerController) obj5;
                ResultTask resultTask = (ResultTask) obj4;
                SwitchedTask switchedTask = (SwitchedTask) obj3;
                NavSection navSection = (NavSection) obj2;
                AuthOutcome outcome = (AuthOutcome) obj;
                Intrinsics.checkNotNullParameter(outcome, "outcome");
                // Currency is judged for tokenId together with a flag that onFailure derives from
                // the NavSection, and the result is passed to handleSaveResult.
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
                // The message is always sent to onSuccess but forwarded to callback only when the
                // token is still current, so a superseded request does not reach the caller's
                // callback.
                String errorMessage = ErrorMessages.getErrorMessage(mediaServerController2.activity, error);
                mediaServerController2.onSuccess.convert(errorMessage);
                if (isCurrentToken2 != false) {
                    callbackConverter.convert(errorMessage);
                }
                // The completion task runs last in every error case, whether or not the token was
                // current.
                switchedTask2.call();
                return unit;
            // Kind 2 (the subtitle account sign-in failure), which no code creates, is kept in
            // ResultCallback6Unreached.
            default:
                // The two constructors set only kind 0 or 1, so any other value fails here.
                throw new IllegalStateException("ResultCallback6 kind " + i);
        }
    }

    /**
     * Kind 0 constructor; the ResultTask goes in callback and the SwitchedTask in completion,
     * matching the casts in case 0.
     */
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
}
