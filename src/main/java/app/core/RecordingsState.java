package app.core;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * What the recordings list shows: the recordings loaded so far with their source names, and
 * whether a page is loading, more pages exist or the last load failed. The int argument of the
 * constructors marks the arguments that take their default instead (bit 0 items, 1 names,
 * 2 loading, 3 hasMore); failed is only ever set through copyWith.
 */
public final class RecordingsState {
    public final List items;
    public final Map map;
    public final boolean loading;
    public final boolean hasMore;
    /** The list keeps the recordings it had while a further page loads. */
    public final boolean refreshing;
    public final boolean failed;

    /** The source names by source id (map). */
    @SuppressWarnings("unchecked")
    public final Map<String, String> getSourceNames() {
        return (Map<String, String>) map;
    }

    public RecordingsState(List items, Map map, boolean loading, boolean hasMore, boolean failed) {
        this.items = items;
        this.map = map;
        this.loading = loading;
        this.hasMore = hasMore;
        this.refreshing = hasMore;
        this.failed = failed;
    }

    public RecordingsState(List items, Map map, boolean loading, boolean hasMore, int mask) {
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : items, (mask & 2) != 0 ? MapsKt.emptyMap() : map,
                (mask & 4) == 0 && loading, (mask & 8) == 0 && hasMore, false);
    }

    /** A copy with new loading and failed flags; bits 2 and 4 of mask keep the old ones. */
    public static RecordingsState copyWith(RecordingsState state, boolean loading, boolean failed, int mask) {
        return new RecordingsState(state.items, state.map, (mask & 4) != 0 ? state.loading : loading, state.hasMore,
                (mask & 16) != 0 ? state.failed : failed);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecordingsState)) {
            return false;
        }
        RecordingsState state = (RecordingsState) other;
        return items.equals(state.items) && map.equals(state.map) && loading == state.loading
                && hasMore == state.hasMore && failed == state.failed;
    }

    @Override
    public int hashCode() {
        return (((items.hashCode() * 31 + map.hashCode()) * 31 + Boolean.hashCode(loading)) * 31
                + Boolean.hashCode(hasMore)) * 31 + Boolean.hashCode(failed);
    }
}
