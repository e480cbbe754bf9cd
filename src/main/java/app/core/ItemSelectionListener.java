/*
 * Routes AdapterView selection events to one of three owners chosen by kind, casting owner to
 * match, so kind and owner's type must agree or a ClassCastException follows. The catalog case
 * refreshes the detail header and the focus state. The file browser case records the selected node
 * and redraws. The list case highlights only the first child of the selected row, and only while
 * the list has focus.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;


import java.util.List;
import kotlin.collections.CollectionsKt;


/**
 * The kind selects the owner's type: 0 CatalogScreen, 1 FileBrowserView, 2 ListView. (AppCompat
 * SearchView's own listener that shared this class is kept in SuggestionSelectedListener.)
 */
public final class ItemSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public ItemSelectionListener(int kind, Object owner) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    private final void clearSelection(AdapterView parent) {
    }

    private final void resetSelection(AdapterView parent) {
    }

    private final void applySelection(AdapterView parent) {
    }

    private final void updateSelection(AdapterView parent) {
    }

    @Override  // android.widget.AdapterView$OnItemSelectedListener
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch(this.kind) {
            case 0: {
                CatalogScreen screen = (CatalogScreen)this.owner;
                // getOrNull turns an out-of-range position into null, and updateDetailHeader then
                // receives that null.
                CatalogItem entry = (CatalogItem)CollectionsKt.getOrNull(screen.displayedItems, position);
                screen.updateDetailHeader(entry);
                // keyHandled is a one-shot flag cleared on the next selection. Only in that case
                // does the refresh counter bump and a non-null entry get cached.
                if(screen.keyHandled) {
                    screen.keyHandled = false;
                    screen.bumpRefresh();
                    if(entry != null) {
                        screen.cacheStore.put(entry);
                    }
                }

                // On television, the grid is resynced only while it holds focus.
                if(screen.isTelevision && screen.gridView.hasFocus()) {
                    screen.syncGridSelection();
                }

                screen.updateFocusFlags();
                screen.updateHeader();
                return;
            }
            case 1: {
                FileBrowserView browser = (FileBrowserView)this.owner;
                browser.selectedItem = (DirectoryNode)CollectionsKt.getOrNull((List)browser.visibleItems, position);
                browser.updateUi();
                return;
            }
            case 2: {
                ListView listView = (ListView)this.owner;
                int childCount = listView.getChildCount();
                // Walks only the child views currently attached to the list, not every adapter
                // item.
                for(int index = 0; index < childCount; ++index) {
                    Object child = listView.getChildAt(index);
                    LinearLayout row = child instanceof LinearLayout ? ((LinearLayout)child) : null;
                    if(row != null) {
                        View firstChild = row.getChildAt(0);
                        if(firstChild != null) {
                            // Only the row whose view is the one just selected gets its first
                            // child marked selected, and only while the list has focus. Every
                            // other row's first child is cleared.
                            firstChild.setSelected(listView.hasFocus() && listView.getChildAt(index) == view);
                        }
                    }
                }

                return;
            }
        }
    }

    @Override  // android.widget.AdapterView$OnItemSelectedListener
    public final void onNothingSelected(AdapterView parent) {
        // No kind reacts to losing the selection.
        switch(this.kind) {
            case 0: {
                return;
            }
            default: {
            }
        }
    }
}
