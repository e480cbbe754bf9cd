package app.core;

import android.content.DialogInterface;

/**
 * The recording editor's "discard" answer: the draft is dropped and the editor closes.
 */
public final class DiscardClickListener implements DialogInterface.OnClickListener {
    public final RecordingDialog dialog;
    public final int kind;

    public DiscardClickListener(RecordingDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface confirm, int which) {
        this.dialog.dirty = true;
        this.dialog.dismiss();
    }
}
