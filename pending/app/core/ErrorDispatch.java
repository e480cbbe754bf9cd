/*
 * Runs one of two error-handling steps for an account dialog controller, chosen by mode, and
 * always returns Unit.
 */
package app.core;

import kotlin.Unit;

public final class ErrorDispatch implements ResultTask {
    public final int mode;
    public final AccountDialogController controller;
    public final Throwable error;

    public ErrorDispatch(AccountDialogController accountDialogController, Throwable th, int i) {
        this.mode = i;
        this.controller = accountDialogController;
        this.error = th;
    }

    @Override // app.core.ResultTask
    public final Object call() {
        switch (this.mode) {
            case 0:
                AccountDialogController accountDialogController = this.controller;
                // Mode 0 defers the error: the controller is asked to confirm a clear and is given
                // a mode 1 task that shows the same error when called.
                accountDialogController.confirmClear(new ErrorDispatch(accountDialogController, this.error, 1));
                break;
            default:
                this.controller.showError(this.error);
                break;
        }
        return Unit.INSTANCE;
    }
}
