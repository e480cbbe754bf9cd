/*
 * Editor-action listener for one field in an ordered list of EditTexts: on Next or Done it moves
 * focus to the following field, or to the fallback button after the last one, and reports the
 * action as handled.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

public final class ImeNextFocusListener implements TextView.OnEditorActionListener {
    public final int position;
    public final ActionButton fallbackFocus;
    public final ArrayList editTexts;

    public ImeNextFocusListener(ArrayList editTexts, int position, ActionButton actionButton) {
        this.editTexts = editTexts;
        this.position = position;
        this.fallbackFocus = actionButton;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Other actions return false and keep their default handling.
        if (!ArraysKt.toSet(new Integer[]{EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE}).contains(Integer.valueOf(actionId))) {
            return false;
        }
        // getOrNull returns null past the end: with three fields, position 2 looks up index 3,
        // gets null, and focus goes to fallbackFocus.
        View next = (EditText) CollectionsKt.getOrNull(this.editTexts, this.position + 1);
        if (next == null) {
            next = this.fallbackFocus;
        }
        next.requestFocus();
        return true;
    }
}
