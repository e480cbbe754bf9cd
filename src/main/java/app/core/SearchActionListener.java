package app.core;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/** The search key of the multiview picker's search field runs the search; other editor actions keep their default. */
public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final EditText input;
    public final Dialog dialog;
    public final MultiViewDialog screen;

    public SearchActionListener(EditText input, Dialog dialog, MultiViewDialog screen) {
        this.input = input;
        this.dialog = dialog;
        this.screen = screen;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        MultiViewDialog.applySearch(input, dialog, screen);
        return true;
    }
}
