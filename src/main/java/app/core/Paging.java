package app.core;

import java.util.List;

/**
 * Cuts pages out of a list that is already whole.
 */
public final class Paging {
    private Paging() {
    }

    /** Page number page (from 0) of size items; a page past the end is empty. */
    public static PageSlice page(int page, int size, List items) {
        if (page < 0 || size < 1) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        long from = (long) page * size;
        if (from >= items.size()) {
            return new PageSlice(kotlin.collections.CollectionsKt.emptyList(), false);
        }
        int to = (int) Math.min(items.size(), from + size);
        return new PageSlice(new java.util.ArrayList(items.subList((int) from, to)), to < items.size());
    }

    /** count items from offset on; past the end, an empty slice. */
    public static PageSlice slice(int offset, int count, List items) {
        if (offset < 0 || count < 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (offset >= items.size()) {
            return new PageSlice(kotlin.collections.CollectionsKt.emptyList(), false);
        }
        int to = (int) Math.min(items.size(), (long) offset + count);
        return new PageSlice(new java.util.ArrayList(items.subList(offset, to)), to < items.size());
    }
}
