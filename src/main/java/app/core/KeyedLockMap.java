/*
 * Hands out one ReentrantLock per feed key from a concurrent map, creating locks lazily so that
 * callers sharing a key serialize on the same lock.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.locks.ReentrantLock;
import kotlin.jvm.internal.Intrinsics;

public final class KeyedLockMap {
    public final ConcurrentHashMap entries;

    public KeyedLockMap(int variant) {
        switch (variant) {
            case 1:
                this.entries = new ConcurrentHashMap();
                return;
            default:
                this.entries = new ConcurrentHashMap();
                return;
        }
    }

    public ReentrantLock getLock(String feedKey) {
        Intrinsics.checkNotNullParameter(feedKey, "feedKey");
        ConcurrentHashMap concurrentHashMap = this.entries;
        ReentrantLock reentrantLock = (ReentrantLock) concurrentHashMap.get(feedKey);
        if (reentrantLock != null) {
            return reentrantLock;
        }
        ReentrantLock created = new ReentrantLock();
        // putIfAbsent settles a race between two threads creating a lock for the same key: the
        // thread that loses discards its own lock and returns the winner's.
        ReentrantLock existing = (ReentrantLock) concurrentHashMap.putIfAbsent(feedKey, created);
        return existing == null ? created : existing;
    }
}
