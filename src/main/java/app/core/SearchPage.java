package app.core;

import java.util.List;

/**
 * One longer page of a search section (films or series): the hits, and whether the source may
 * hold more than were asked for (cursor, also read as hasMore).
 */
public final class SearchPage {
    public final List items;
    public final boolean cursor;
    public final boolean hasMore;

    public SearchPage(List items, boolean cursor) {
        this.items = items;
        this.cursor = cursor;
        this.hasMore = cursor;
    }
}
