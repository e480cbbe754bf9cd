/*
 * Pairs an insertion-ordered map of entries with a timestamp; the map is kept by reference.
 */
package app.core;

import java.util.LinkedHashMap;

public final class CacheSnapshot {
    public final LinkedHashMap entries;
    public final long timestamp;

    public CacheSnapshot(LinkedHashMap entries, long timestamp) {
        this.entries = entries;
        this.timestamp = timestamp;
    }
}
