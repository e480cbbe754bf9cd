/*
 * Keeps recent source results in memory, keyed by source config and owner id, within two limits:
 * at most 24 entries and at most 2000 items across all entries. The map is in access order, so its
 * first key is always the least recently used entry, and eviction removes from there. itemCount
 * tracks the total item count and must change with every insert and removal. put, trim and
 * currentSize are synchronized on the cache.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class LruResponseCache implements EpgProvider {
    public final ResultTask timeSource = new ValueSelector(2);
    /**
     * The third argument, true, selects access order: put and get move a key to the end, so
     * iteration starts with the least recently used entry.
     */
    public final LinkedHashMap entries = new LinkedHashMap(24, 0.75f, true);
    public int itemCount = 0;

    @Override // app.core.EpgProvider
    public final synchronized void trim(int limit) {
        this.entries.clear();
        this.itemCount = 0;
    }

    @Override // app.core.EpgProvider
    public final synchronized int currentSize() {
        return this.entries.size();
    }

    public final synchronized void put(Config sourceConfig, SourceResult result) {
        Intrinsics.checkNotNullParameter(sourceConfig, "source");
        CacheKey key = new CacheKey(sourceConfig, result.owner.getId());
        // Any old entry for the key is dropped first, so its items leave itemCount. This happens
        // even when the new result is too large to cache.
        remove(key);
        // Results with more than 2000 items are not cached.
        if (result.items.size() > 2000) {
            return;
        }
        // The items are copied with toList, so later changes to the caller's list cannot change
        // what the cache holds or its counted size.
        SourceResult copy = new SourceResult(result.owner, CollectionsKt.toList(result.items), null, 4);
        this.entries.put(key, new CachedValue(copy, ((Number) this.timeSource.call()).longValue()));
        this.itemCount = copy.items.size() + this.itemCount;
        // Evict least recently used entries until both the entry and item limits hold.
        while (true) {
            // For example, with 1900 items cached, a new result of 300 items makes 2200, so the
            // eldest entries are removed until the total is at most 2000. The loop ends because
            // the new entry alone holds at most 2000 items.
            if (this.entries.size() > 24 || this.itemCount > 2000) {
                Set keys = this.entries.keySet();
                Intrinsics.checkNotNullExpressionValue(keys, "<get-keys>(...)");
                Object eldest = CollectionsKt.first(keys);
                Intrinsics.checkNotNullExpressionValue(eldest, "first(...)");
                remove((CacheKey) eldest);
            } else {
                return;
            }
        }
    }

    /**
     * Called from the synchronized put, which holds the lock. A key that is not present subtracts
     * zero, so itemCount stays unchanged.
     */
    public final void remove(CacheKey key) {
        int count = this.itemCount;
        CachedValue removed = (CachedValue) this.entries.remove(key);
        List items;
        int size;
        if (removed != null && (items = removed.value.items) != null) {
            size = items.size();
        } else {
            size = 0;
        }
        this.itemCount = count - size;
    }
}
