/*
 * Map from String keys to CacheSnapshot values, bounded by config.maxEntries. It drops the entry
 * inserted earliest whenever an insertion pushes the size above that limit. The typed lookups and
 * removals first check key and value types. A mismatched type yields false, null or the caller's
 * default instead of an exception. The remaining Map default methods are routed through
 * MapDefaults.
 */
package app.core;

import java.util.Map;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Entries are kept in insertion order (accessOrder is false), so reads never
 * refresh an entry and eviction always drops the oldest insert.
 */
public final class FifoCache extends LinkedHashMap implements Map {
    /**
     * maxEntries is read afresh on every insertion, so a changed limit applies from the next put.
     */
    public final ServerResumeCache config;

    public FifoCache(ServerResumeCache serverResumeCache) {
        super(16, 0.75f, false);
        this.config = serverResumeCache;
    }

    @Override
    public Object compute(Object obj, BiFunction function) {
        return MapDefaults.compute(this, obj, function);
    }

    @Override
    public Object computeIfAbsent(Object obj, Function function) {
        return MapDefaults.computeIfAbsent(this, obj, function);
    }

    @Override
    public Object computeIfPresent(Object obj, BiFunction function) {
        return MapDefaults.computeIfPresent(this, obj, function);
    }

    @Override // java.util.HashMap, java.util.Map
    public final boolean containsKey(Object obj) {
        // A key of any other type, including null, is reported absent without consulting the map.
        if (!(obj instanceof String)) {
            return false;
        }
        return super.containsKey((String) obj);
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final boolean containsValue(Object obj) {
        if (!(obj instanceof CacheSnapshot)) {
            return false;
        }
        return super.containsValue((CacheSnapshot) obj);
    }

    @Override
    public void forEach(BiConsumer consumer) {
        MapDefaults.forEach(this, consumer);
    }

    @Override // java.util.HashMap, java.util.Map
    public final Object get(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        // Returns null both for a missing key and for a key mapped to null.
        return (CacheSnapshot) super.get((String) obj);
    }

    @Override // java.util.Map
    public final Object getOrDefault(Object obj, Object obj2) {
        if (!(obj instanceof String)) {
            // A non-String key returns the caller's default unchanged, whatever its type.
            return obj2;
        }
        // With a String key, a default that is not a CacheSnapshot throws ClassCastException.
        return (CacheSnapshot) MapDefaults.getOrDefault(this, (String) obj, (CacheSnapshot) obj2);
    }

    @Override
    public Object merge(Object obj, Object obj2, BiFunction function) {
        return MapDefaults.merge(this, obj, obj2, function);
    }

    @Override
    public Object putIfAbsent(Object obj, Object obj2) {
        return MapDefaults.putIfAbsent(this, obj, obj2);
    }

    @Override // java.util.HashMap, java.util.Map
    public final Object remove(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return (CacheSnapshot) super.remove((String) obj);
    }

    @Override // java.util.LinkedHashMap
    public final boolean removeEldestEntry(java.util.Map.Entry entry) {
        Intrinsics.checkNotNullParameter(entry, "eldest");
        // LinkedHashMap calls this after each insertion and removes at most one entry. With
        // maxEntries 3, adding a fourth entry gives size 4 > 3, so the eldest is removed and the
        // size returns to 3.
        return super.size() > this.config.maxEntries;
    }

    @Override
    public Object replace(Object obj, Object obj2) {
        return MapDefaults.replace(this, obj, obj2);
    }

    @Override
    public void replaceAll(BiFunction function) {
        MapDefaults.replaceAll(this, function);
    }

    @Override
    public boolean replace(Object obj, Object obj2, Object obj3) {
        return MapDefaults.replace(this, obj, obj2, obj3);
    }

    @Override // java.util.Map
    public final boolean remove(Object obj, Object obj2) {
        // Nothing is removed unless the key is a String and the value a CacheSnapshot.
        if (!(obj instanceof String)) {
            return false;
        }
        if (!(obj2 instanceof CacheSnapshot)) {
            return false;
        }
        return MapDefaults.remove(this, (String) obj, (CacheSnapshot) obj2);
    }

}
