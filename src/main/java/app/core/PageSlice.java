package app.core;

import java.util.List;

/**
 * One page cut from a longer list, and whether more items follow it.
 */
public final class PageSlice {
    public final List items;
    public final boolean hasMore;

    public PageSlice(List items, boolean hasMore) {
        this.items = items;
        this.hasMore = hasMore;
    }
}
