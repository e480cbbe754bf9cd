package app.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The catalogue entries as a provider gave them with their details (a series with its episodes
 * fetched), by entry id, kept in memory until the app trims its caches ("catalogueDetails" in the
 * cache registry).
 */
public final class DetailCache implements EpgProvider {
    public final ConcurrentHashMap<String, CatalogItem> entries = new ConcurrentHashMap<>();

    public final void put(CatalogItem entry) {
        this.entries.put(entry.getId(), entry);
    }

    /** The detailed entry with this id, or null. */
    public final CatalogItem get(String id) {
        return this.entries.get(id);
    }

    @Override
    public final int currentSize() {
        return this.entries.size();
    }

    @Override
    public final void trim(int level) {
        // Any level empties the cache.
        this.entries.clear();
    }
}
