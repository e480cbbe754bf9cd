package app.core;

import java.util.HashMap;

/**
 * Lookups read only the local map. Removal clears the key both in the base cache and in this map.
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
    public final Object remove(final Object key) {
        final Object removed = super.remove(key);
        this.eviction.remove(key);
        return removed;
    }
}
