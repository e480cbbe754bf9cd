package app.core;

/**
 * The cache of servers' resume snapshots (CacheSnapshot by source) and its limits: a snapshot
 * older than maxAgeMillis on the clock counts as expired, and the cache keeps at most maxEntries
 * snapshots, dropping the oldest. Callers lock on this object while they prune and read.
 */
public final class ServerResumeCache {
    /** Current time in milliseconds. */
    public final ResultTask clock;
    public final long maxAgeMillis;
    public final int maxEntries;
    public final FifoCache cache;

    public ServerResumeCache(ResultTask clock, long maxAgeMillis, int maxEntries) {
        this.clock = clock;
        this.maxAgeMillis = maxAgeMillis;
        this.maxEntries = maxEntries;
        this.cache = new FifoCache(this);
    }
}
