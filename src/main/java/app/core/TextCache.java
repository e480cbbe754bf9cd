package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small least-recently-used cache of text measurements or layouts, keyed by text, whole-pixel
 * width and text size. Lookups fill in the reusable key in secondary instead of allocating one per
 * frame; cacheValue stores a copy of the key.
 */
public final class TextCache {
    public final int capacity;
    public final Map entries;
    public final Object secondary;

    public TextCache(final int capacity) {
        this.capacity = capacity;
        this.entries = new LinkedHashMap(capacity, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {
                return size() > capacity;
            }
        };
        this.secondary = new TextCacheKey("", 0, 0.0f);
    }

    /** Stores value for this text, width and size, dropping the least recently used entry when full. */
    public final void cacheValue(String text, int width, float size, Object value) {
        this.entries.put(new TextCacheKey(text, width, size), value);
    }
}
