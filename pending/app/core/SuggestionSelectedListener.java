package app.core;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

/**
 * AppCompat SearchView's suggestion-selected listener, as it stood in ItemSelectionListener's
 * default kind: a copy of the library's code (it calls a private SearchView method) that stays out
 * of the build with the other library copies.
 */
public final class SuggestionSelectedListener implements AdapterView.OnItemSelectedListener {
    public final Object owner;

    public SuggestionSelectedListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
                ((SearchView)this.owner).i(position);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
