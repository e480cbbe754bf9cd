package app.core;

import java.util.List;

/** One page of a list: its items (value) and whether more follow. */
public final class PageResult {
    public final List value;
    public final boolean hasMore;

    public PageResult(List value, boolean hasMore) {
        this.value = value;
        this.hasMore = hasMore;
    }

    /** The page's items (value), under the name the agent's tools read. */
    public final List getItems() {
        return value;
    }

    /** The page at pageIndex (0-based) of pageSize items; past the end it is empty. */
    public static PageResult paginate(int pageIndex, int pageSize, List items) {
        int from = Math.min(Math.max(pageIndex, 0) * pageSize, items.size());
        int to = Math.min(from + pageSize, items.size());
        return new PageResult(items.subList(from, to), to < items.size());
    }
}
