package app.core;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

/**
 * The keyboard action of one source form field: Next moves to the following field, Done presses
 * the form's save button.
 */
public final class FieldEditorActionListener implements TextView.OnEditorActionListener {
    public final List fields;
    public final int index;
    public final SourceWizardDialog dialog;
    public final EditText field;
    public final View saveButton;

    public FieldEditorActionListener(List fields, int index, SourceWizardDialog dialog, EditText field, View saveButton) {
        this.fields = fields;
        this.index = index;
        this.dialog = dialog;
        this.field = field;
        this.saveButton = saveButton;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT && index + 1 < fields.size()) {
            ((EditText) fields.get(index + 1)).requestFocus();
            return true;
        }
        if (actionId == EditorInfo.IME_ACTION_DONE && saveButton != null) {
            saveButton.performClick();
            return true;
        }
        return false;
    }
}
