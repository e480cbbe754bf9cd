/*
 * Presents a KeyedMap as a Set view. Reads and removals go straight to the backing map, so a
 * change shows through both, while add and addAll always throw UnsupportedOperationException.
 * Membership checks use the map's key lookups. Bulk operations walk the map by index through size,
 * valueAt and removeAt. Iteration is handed to a KeyIterator built on the same map.
 */
package app.core;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set {
    public final KeyedMap backingMap;

    public MapKeySet(KeyedMap map) {
        this.backingMap = map;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.backingMap.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.backingMap.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.backingMap.containsAllKeys(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        KeyedMap keyedMap = this.backingMap;
        // The sets are equal when the other Set has the same size and all its elements are keys
        // here. If that set throws NullPointerException or ClassCastException during the check,
        // the result is unequal.
        if (this != obj) {
            if (obj instanceof Set) {
                Set set = (Set) obj;
                try {
                    if (keyedMap.size == set.size() && keyedMap.containsAllKeys(set)) {
                        return true;
                    }
                } catch (NullPointerException | ClassCastException e) {
                    // the other set cannot be compared with these keys
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        KeyedMap keyedMap = this.backingMap;
        int iHashCode = 0;
        // Adds up the hash of each valueAt entry, with a null adding 0, so the order of entries
        // does not change the result.
        for (int i = keyedMap.size - 1; i >= 0; i--) {
            Object objValueAt = keyedMap.valueAt(i);
            iHashCode += objValueAt == null ? 0 : objValueAt.hashCode();
        }
        return iHashCode;
    }

    @Override
    public final boolean isEmpty() {
        return this.backingMap.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        // Passes the same backing map and 0 to KeyIterator, so removals through the iterator also
        // change the map.
        return new KeyIterator(this.backingMap, 0);
    }

    @Override
    public final boolean remove(Object obj) {
        KeyedMap keyedMap = this.backingMap;
        int iIndexOf = keyedMap.indexOf(obj);
        if (iIndexOf >= 0) {
            keyedMap.removeAt(iIndexOf);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.backingMap.removeAllKeys(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        KeyedMap keyedMap = this.backingMap;
        int i = keyedMap.size;
        // Walks from the end so that removeAt never shifts an entry that has not been checked yet.
        // With size 3, removing index 2 leaves indices 0 and 1 in place. The result is true only
        // if the size changed.
        for (int i2 = i - 1; i2 >= 0; i2--) {
            if (!collection.contains(keyedMap.valueAt(i2))) {
                keyedMap.removeAt(i2);
            }
        }
        return i != keyedMap.size;
    }

    @Override
    public final int size() {
        return this.backingMap.size;
    }

    @Override
    public final Object[] toArray() {
        KeyedMap keyedMap = this.backingMap;
        int i = keyedMap.size;
        Object[] objArr = new Object[i];
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = keyedMap.valueAt(i2);
        }
        return objArr;
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        KeyedMap keyedMap = this.backingMap;
        int i = keyedMap.size;
        // A too-short array is replaced by a new one of the same component type and exact size, so
        // a String[] stays a String[].
        if (objArr.length < i) {
            objArr =
                    (Object[])
                            Array.newInstance(objArr.getClass().getComponentType(), i);
        }
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = keyedMap.valueAt(i2);
        }
        // If the array has room to spare, the slot just after the last element is set to null. For
        // example, 2 elements copied into a length-5 array set index 2 to null.
        if (objArr.length > i) {
            objArr[i] = null;
        }
        return objArr;
    }
}
