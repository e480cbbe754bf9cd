package app.core;

import j$.util.DesugarCollections;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class CacheRegistry {
    /**
     * Entries disappear once their key is otherwise unreachable; each call locks the map.
     */
    public static final Map weakCache = DesugarCollections.synchronizedMap(new WeakHashMap());
}
