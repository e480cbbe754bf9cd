/*
 * Clears the shared ProviderUtils.dialog reference when this listener's dialog is dismissed; both
 * modes do the same.
 */
package app.core;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int i) {
        this.mode = i;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                Dialog dialog = this.dialog;
                // Compared by identity, so dismissing an older dialog leaves a newer registered
                // one in place.
                if (ProviderUtils.dialog == dialog) {
                    ProviderUtils.dialog = null;
                }
                break;
            default:
                Dialog dialog2 = this.dialog;
                if (ProviderUtils.dialog == dialog2) {
                    ProviderUtils.dialog = null;
                }
                break;
        }
    }
}
