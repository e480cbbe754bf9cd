/*
 * Handles any editor action by calling searchView.k() and returning true, which marks the event as
 * handled.
 */
package app.core;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final SearchView searchView;

    public SearchEditorListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        this.searchView.k();
        return true;
    }
}
