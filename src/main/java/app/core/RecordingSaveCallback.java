package app.core;

import android.widget.TextView;

import kotlin.Unit;

/**
 * The recording editor hears how its save or delete went: with no error it closes, otherwise it
 * shows the error and can be saved again.
 */
public final class RecordingSaveCallback implements Converter {
    public final RecordingDialog dialog;
    public final int kind;

    public RecordingSaveCallback(RecordingDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object error) {
        RecordingDialog dialog = this.dialog;
        dialog.saving = false;
        if (error == null) {
            dialog.dirty = true;
            dialog.dismiss();
        } else {
            TextView errorView = dialog.errorView;
            if (errorView != null) {
                errorView.setText(error.toString());
            }
        }
        return Unit.INSTANCE;
    }
}
