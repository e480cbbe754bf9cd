package app.core;

/**
 * One file of a disk cache, as MiscUtils.trimCacheEntries weighs it: its key, its size in bytes
 * and when it was last used.
 */
public final class CacheEntry {
    public final Object key;
    public final long size;
    public final long lastUsed;

    public CacheEntry(Object key, long size, long lastUsed) {
        this.key = key;
        this.size = size;
        this.lastUsed = lastUsed;
    }
}
