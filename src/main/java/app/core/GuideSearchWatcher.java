/*
 * Relays edits in the guide's search field to the owner's callbacks as a String. Only
 * onTextChanged acts, and it drops every change made while the field lacks focus or while the
 * owner's suppressSearchWatch flag is set, so text the owner sets with the flag raised reaches no
 * callback.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Forwards text changes to the guide's callbacks while its EditText has focus and watching isn't suppressed. */
public final class GuideSearchWatcher implements TextWatcher {
    public final EditText editText;
    public final TvGuideView owner;

    public GuideSearchWatcher(EditText editText, TvGuideView owner) {
        this.editText = editText;
        this.owner = owner;
    }

    @Override public void afterTextChanged(Editable s) {}
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!editText.hasFocus() || owner.suppressSearchWatch) return;
        owner.callbacks.onSearchTextChanged(String.valueOf(s));
    }
}
