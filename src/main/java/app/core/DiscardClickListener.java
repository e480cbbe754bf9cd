package app.core;

import android.content.DialogInterface;

/**
 * The recording editor's "discard" answer (kind 0): the draft is dropped and the editor closes.
 * Kind 1 answers the question whether to remove the edited rule.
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
        if (this.kind == 1) {
            removeRule();
            return;
        }
        this.dialog.dirty = true;
        this.dialog.dismiss();
    }

    /**
     * Kind 1, the "remove" answer of the editor's removal question: the existing rule is removed
     * the way a save runs (the editor waits, and closes once the removal reports no error, or
     * shows the error).
     */
    private void removeRule() {
        RecordingDialog dialog = this.dialog;
        if (dialog.existing == null || dialog.saving) {
            return;
        }
        dialog.saving = true;
        if (dialog.errorView != null) {
            dialog.errorView.setText(dialog.formatString(bg.orbit.tv.R.string.recording_saving));
        }
        dialog.existing.convert(new RecordingSaveCallback(dialog, 0));
    }
}
