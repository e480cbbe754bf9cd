package app.core;

import java.util.HashMap;

/**
 * Lookups read only the local map. Storing puts the key both in the base cache and in this map,
 * and removal clears it from both.
 */
public final class MapBackedCache extends BaseCache {
    public final HashMap eviction;

    public MapBackedCache() {
        this.eviction = new HashMap<>();
    }

    @Override
    public final CacheEntry get(final Object key) {
        return (CacheEntry) eviction.get(key);
    }

    @Override
    public final CacheEntry put(final Object key, final Object value) {
        final CacheEntry entry = super.put(key, value);
        this.eviction.put(key, entry);
        return entry;
    }

    @Override
    public final Object remove(final Object key) {
        final Object removed = super.remove(key);
        this.eviction.remove(key);
        return removed;
    }
}
