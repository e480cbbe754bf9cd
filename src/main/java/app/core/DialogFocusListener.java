/*
 * When the dialog is shown, moves focus to its negative button (DialogInterface.BUTTON_NEGATIVE,
 * -2). Both mode values do the same. The dialog needs that button, because getButton returns null
 * otherwise.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class DialogFocusListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final AlertDialog dialog;

    public DialogFocusListener(AlertDialog alertDialog, int i) {
        this.mode = i;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                this.dialog.getButton(-2).requestFocus();
                break;
            default:
                this.dialog.getButton(-2).requestFocus();
                break;
        }
    }
}
