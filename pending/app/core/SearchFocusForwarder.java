/*
 * Relays focus changes to the SearchView's query-text focus listener. It reports the SearchView
 * itself as the source, not the child view whose focus changed.
 */
package app.core;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchFocusForwarder implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public SearchFocusForwarder(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        // The listener is read at each event, so one set later is still used. With none set, the
        // event is dropped.
        View.OnFocusChangeListener onFocusChangeListener = this.searchView.mOnQueryTextFocusChangeListener;
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(this.searchView, z);
        }
    }
}
