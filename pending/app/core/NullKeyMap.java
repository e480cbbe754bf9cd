/*
 * Map wrapper over a backing map that keeps a null key out of containsKey, get, size and isEmpty,
 * and routes the key and entry views through AppUtils.filterSet. put, putAll, remove, clear and
 * values go straight to the backing map. A null key can therefore be stored and removed through
 * this wrapper while containsKey, get and size ignore it.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NullKeyMap extends AppInitializer implements Map {
    public final Map backingMap;

    public NullKeyMap(Map map) {
        super(10);
        this.backingMap = map;
    }

    @Override // java.util.Map
    public final void clear() {
        this.backingMap.clear();
    }

    @Override // java.util.Map
    public final boolean containsKey(Object key) {
        // A null key reports as absent even when the backing map holds one.
        return key != null && this.backingMap.containsKey(key);
    }

    @Override // java.util.Map
    public final boolean containsValue(Object value) {
        // Scans entrySet() rather than the backing map; a null value is matched by identity, any
        // other by equals.
        Iterator it = ((FilteredSet) entrySet()).iterator();
        it.getClass();
        if (value == null) {
            while (it.hasNext()) {
                if (((Entry) it.next()).getValue() == null) {
                    return true;
                }
            }
            return false;
        }
        while (it.hasNext()) {
            if (value.equals(((Entry) it.next()).getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.Map
    public final Set entrySet() {
        return AppUtils.filterSet(this.backingMap.entrySet(), new FilterPredicate(0));
    }

    @Override // java.util.Map
    public final boolean equals(Object other) {
        // null never counts as equal.
        return other != null && ResultUtils.mapsEqual(this, other);
    }

    @Override // java.util.Map
    public final Object get(Object key) {
        if (key == null) {
            return null;
        }
        // Stored non-null values must be Lists, or this cast throws ClassCastException.
        return (List) this.backingMap.get(key);
    }

    @Override // java.util.Map
    public final int hashCode() {
        return AppUtils.setHashCode(entrySet());
    }

    @Override // java.util.Map
    public final boolean isEmpty() {
        Map map = this.backingMap;
        // A backing map whose only entry is under the null key counts as empty.
        return map.isEmpty() || (map.size() == 1 && map.containsKey(null));
    }

    @Override // java.util.Map
    public final Set keySet() {
        return AppUtils.filterSet(this.backingMap.keySet(), new FilterPredicate(1));
    }

    @Override // java.util.Map
    public final Object put(Object key, Object value) {
        return this.backingMap.put(key, value);
    }

    @Override // java.util.Map
    public final void putAll(Map map) {
        this.backingMap.putAll(map);
    }

    @Override // java.util.Map
    public final Object remove(Object key) {
        return this.backingMap.remove(key);
    }

    @Override // java.util.Map
    public final int size() {
        Map map = this.backingMap;
        // Example: a backing map of {null→a, "k"→b} has size 2, and this reports 1.
        return map.size() - (map.containsKey(null) ? 1 : 0);
    }

    @Override // java.util.Map
    public final Collection values() {
        // Unlike size, this is not filtered, so it includes a value stored under the null key.
        return this.backingMap.values();
    }

    @Override // app.core.AppInitializer
    public final Object delegate() {
        return this.backingMap;
    }
}
