package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** The multiview picker's search dialog closed: the keyboard goes, and focus returns to the search button. */
public final class SearchDismissListener implements DialogInterface.OnDismissListener {
    public final MultiViewDialog owner;
    public final EditText input;

    public SearchDismissListener(MultiViewDialog owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        InputMethodManager keyboard = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        if (owner.searchDialog == dialog) {
            owner.searchDialog = null;
        }
        if (!owner.dismissed && owner.searchButton != null) {
            owner.searchButton.requestFocus();
        }
    }
}
