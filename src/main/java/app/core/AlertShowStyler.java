package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * Gives a confirmation's buttons the current palette's accent once it shows.
 */
public final class AlertShowStyler implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final int kind;

    public AlertShowStyler(AlertDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface shown) {
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = this.dialog.getButton(which);
            if (button != null) {
                button.setTextColor(ThemeDrawables.currentPalette.accent);
            }
        }
    }
}
