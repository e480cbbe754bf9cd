/*
 * Holds a search auto-complete view weakly, so this holder alone does not keep the view reachable.
 */
package app.core;

import androidx.appcompat.widget.SearchView;

import java.lang.ref.WeakReference;

public final class SearchCompleteRef {
    public final WeakReference viewRef;

    public SearchCompleteRef(SearchView.SearchAutoComplete searchAutoComplete) {
        this.viewRef = new WeakReference<>(searchAutoComplete);
    }
}
