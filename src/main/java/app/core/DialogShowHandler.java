package app.core;

import android.content.DialogInterface;
import android.widget.LinearLayout;

/**
 * Once the recording editor shows, the focus goes to its first row, so a remote can move at once.
 */
public final class DialogShowHandler implements DialogInterface.OnShowListener {
    public final RecordingDialog dialog;
    public final int kind;

    public DialogShowHandler(RecordingDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface shown) {
        LinearLayout body = this.dialog.body;
        if (body != null && body.getChildCount() > 0) {
            body.getChildAt(0).requestFocus();
        }
    }
}
