/*
 * Moves focus onto the list item at an adapter position. When no view holder is bound there, for
 * instance because the item is not laid out, mode 0 focuses the list itself instead, and any other
 * mode does nothing.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusRunnable
        implements Runnable {
    public final int mode;

    public final CollectionsListView recycler;
    public final int position;

    public FocusRunnable(CollectionsListView wsFacade, int i, int mode) {
        this.mode = mode;
        this.recycler = wsFacade;
        this.position = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int i = this.position;
                CollectionsListView recycler = this.recycler;
                RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    View view = holder.itemView;
                    if (view != null) {
                        view.requestFocus();
                        return;
                    }
                }

                recycler.requestFocus();

                return;
            default:
                holder = this.recycler.findViewHolderForAdapterPosition(this.position);
                if (holder != null) {
                    View view = holder.itemView;
                    if (view != null) {
                        view.requestFocus();
                    }
                }
        }
    }
}
