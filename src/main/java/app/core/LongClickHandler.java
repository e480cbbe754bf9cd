/*
 * Long-click listener that marks the pressed catalog item as selected on the CatalogScreen and
 * passes the item to a callback.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;
import kotlin.collections.CollectionsKt;

public final class LongClickHandler implements AdapterView.OnItemLongClickListener {
    public final CatalogScreen adapter;
    public final Converter callback;

    public LongClickHandler(CatalogScreen adapter, Converter callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // getOrNull turns an out-of-range position into null, and returning false leaves the long
        // click unhandled.
        CatalogItem item = (CatalogItem) CollectionsKt.getOrNull(this.adapter.displayedItems, position);
        if (item == null) {
            return false;
        } else {
            CatalogScreen screen = this.adapter;
            // The selection is stored before the callback runs, so the callback sees the new index
            // and key.
            screen.selectedIndex = position;
            screen.selectedKey = item.getId();
            this.callback.convert(item);
            return true;
        }
    }
}
