/*
 * Forwards every scroll event and every scroll-state change of an AbsListView to postScrollCheck
 * on the AdjacentPageGridView. It ignores the positions and state it receives, and the view is
 * only null-checked.
 */
package app.core;

import android.widget.AbsListView;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollRefresher implements AbsListView.OnScrollListener {
    public final AdjacentPageGridView refresher;

    public ScrollRefresher(AdjacentPageGridView adjacentPageGridView) {
        this.refresher = adjacentPageGridView;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(absListView, "view");
        // This runs on each scroll callback, so postScrollCheck is posted often while the list
        // moves.
        this.refresher.postScrollCheck();
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        Intrinsics.checkNotNullParameter(absListView, "view");
        this.refresher.postScrollCheck();
    }
}
