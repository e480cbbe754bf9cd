/*
 * Runs one action on a Dialog when called. Action 5 returns whether the dialog is showing as a
 * Boolean, and every other id dismisses the dialog and returns Unit.
 */
package app.core;

import android.app.Dialog;
import kotlin.Unit;

public final class DialogAction2 implements ResultTask {
    public final int actionId;
    public final Dialog dialog;

    public DialogAction2(Dialog dialog, int i) {
        this.actionId = i;
        this.dialog = dialog;
    }

    @Override
    public final Object call() {
        // Ids 0 to 4 and the default branch are identical, so only id 5 changes the behavior.
        switch (this.actionId) {
            case 0:
                this.dialog.dismiss();
                return Unit.INSTANCE;
            case 1:
                this.dialog.dismiss();
                return Unit.INSTANCE;
            case 2:
                this.dialog.dismiss();
                return Unit.INSTANCE;
            case 3:
                this.dialog.dismiss();
                return Unit.INSTANCE;
            case 4:
                this.dialog.dismiss();
                return Unit.INSTANCE;
            case 5:
                return Boolean.valueOf(this.dialog.isShowing());
            default:
                this.dialog.dismiss();
                return Unit.INSTANCE;
        }
    }
}
