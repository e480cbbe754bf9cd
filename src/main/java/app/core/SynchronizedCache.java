/*
 * Maps Long keys to CacheEntry values, with each read guarded by a ReentrantLock. Only lookup is
 * provided.
 */
package app.core;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class SynchronizedCache {
    public ReentrantLock lock;
    public HashMap entries;

    public SynchronizedCache() {
        this.lock = new ReentrantLock();
        this.entries = new HashMap();
    }

    /**
     * The lock is held just for the map read, and a missing key returns null.
     */
    public CacheEntry get(Long l) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            return (CacheEntry) this.entries.get(l);
        } finally {
            reentrantLock.unlock();
        }
    }

    // Leaves the lock and the map unset.
    public SynchronizedCache(int marker) {
    }
}
