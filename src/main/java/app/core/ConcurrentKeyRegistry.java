/*
 * Holds one shared instance whose key set is backed by a ConcurrentHashMap, so many threads can
 * add and remove keys concurrently.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentKeyRegistry {
    public static final ConcurrentKeyRegistry SHARED = new ConcurrentKeyRegistry();
    public final ConcurrentHashMap.KeySetView keys = ConcurrentHashMap.newKeySet();
}
