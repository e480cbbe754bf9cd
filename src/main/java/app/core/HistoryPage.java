package app.core;

import java.util.List;

/**
 * One page of the viewing history as the web panel and the agent read it: the page number, its
 * items and whether a later page follows.
 */
public final class HistoryPage {
    public final int page;
    public final List items;
    public final boolean hasMore;

    public HistoryPage(int page, List items, boolean hasMore) {
        this.page = page;
        this.items = items;
        this.hasMore = hasMore;
    }
}
