/*
 * Vertical, focusable RecyclerView listing catalog categories and marking the selected one, with
 * SectionAdapter reading categories and selectedOption from this view. setCategories replaces the
 * data and moves focus back to the category that had focus before. focusSelected scrolls to the
 * selected category, or to the first row when it is absent, and focuses that row.
 */
package app.core;

import androidx.core.view.OneShotPreDrawListener;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class CollectionsListView extends RecyclerView {
    public final SectionAdapter adapter;
    public List categories;
    public final ActionDispatcher2 host;
    public Marker11 selectedOption;

    public CollectionsListView(Context context, ActionDispatcher2 host) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.host = host;
        this.categories = CollectionsKt.emptyList();
        SectionAdapter adapter = new SectionAdapter(0, this, context);
        this.adapter = adapter;
        setTag("catalog:collections");
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        setAdapter(adapter);
        setItemAnimator(null);
        setFocusable(true);
        setSoundEffectsEnabled(false);
    }

    public final void setCategories(List categories, Marker11 selectedOption) {
        int i;
        Intrinsics.checkNotNullParameter(categories, "categories");
        // Equal contents and selection, compared with equals, skip the rebind entirely, so focus
        // is left untouched.
        if (Intrinsics.areEqual(this.categories, categories) && Intrinsics.areEqual(this.selectedOption, selectedOption)) {
            return;
        }
        CatalogCategoryItem catalogCategoryItem;
        // Reads the focused row's selection before the list is replaced, since adapter positions
        // refer to the old list; getOrNull makes an out-of-range position yield no selection.
        Marker11 focusedSelection = null;
        View focused = findFocus();
        if (focused != null) {
            View itemView = findContainingItemView(focused);
            RecyclerView.ViewHolder childViewHolder = itemView == null ? null : getChildViewHolder(itemView);
            if (childViewHolder != null && (catalogCategoryItem = (CatalogCategoryItem) CollectionsKt.getOrNull(this.categories, childViewHolder.getBindingAdapterPosition())) != null) {
                focusedSelection = catalogCategoryItem.selection;
            }
        }
        this.categories = categories;
        this.selectedOption = selectedOption;
        this.adapter.notifyDataSetChanged();
        if (focusedSelection != null) {
            // Finds the same selection in the new list; -1 when it is gone, in which case focus is
            // not moved.
            Iterator it = categories.iterator();
            int i3 = 0;
            while (true) {
                if (it.hasNext()) {
                    if (((CatalogCategoryItem) it.next()).selection.equals(focusedSelection)) {
                        i = i3;
                        break;
                    }
                    i3++;
                } else {
                    i = -1;
                    break;
                }
            }
            // Restore focus to the category that was focused before the update.
            if (i >= 0) {
                // Runs before the next draw, when the rebound rows exist.
                OneShotPreDrawListener.add(this, new FocusRunnable(this, i, 1));
            }
        }
    }

    public final void focusSelected() {
        Iterator it = this.categories.iterator();
        int i = 0;
        while (true) {
            if (it.hasNext()) {
                if (((CatalogCategoryItem) it.next()).selection.equals(this.selectedOption)) {
                    break;
                } else {
                    i++;
                }
            } else {
                i = -1;
                break;
            }
        }
        // An absent selectedOption falls back to row 0, even on an empty list.
        if (i < 0) {
            i = 0;
        }
        scrollToPosition(i);
        OneShotPreDrawListener.add(this, new FocusRunnable(this, i, 0));
    }
}
