/*
 * Gives a multimap its shared behaviour on top of a map from each key to a collection of values,
 * which subclasses supply through the create methods. Each view is built on first request and kept
 * in a transient field, so later calls return the same object. Equality, hash code, text form,
 * value search and single-pair removal all go through that map view, which keeps them consistent
 * with each other.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AbstractMultimap implements Multimap {
    public transient Collection entriesView;
    public transient Set keySetView;
    public transient Map backingMap;
    public transient Collection valuesView;

    public AbstractMultimap() {
    }

    /**
     * Scans every key's collection in turn, so the cost grows with the total number of values.
     */
    public boolean containsValue(Object object) {
        Iterator iterator = asMap().values().iterator();
        while (iterator.hasNext()) {
            if (((Collection) iterator.next()).contains(object)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof Multimap) {
            return asMap().equals(((Multimap) object).asMap());
        }
        return false;
    }

    @Override
    public Collection values2() {
        Collection collection = valuesView;
        if (collection == null) {
            collection = createValues();
            valuesView = collection;
        }
        return collection;
    }

    @Override
    public final int hashCode() {
        return asMap().hashCode();
    }

    @Override
    public Map asMap() {
        Map map = backingMap;
        if (map == null) {
            map = createAsMap();
            backingMap = map;
        }
        return map;
    }

    @Override
    public Set keySet() {
        Set set = keySetView;
        if (set == null) {
            set = createKeySet();
            keySetView = set;
        }
        return set;
    }

    @Override
    public boolean remove(Object object, Object object2) {
        // A key with no collection gives false rather than an error.
        Collection collection = (Collection) asMap().get(object);
        return collection != null && collection.remove(object2);
    }

    @Override
    public final String toString() {
        return asMap().toString();
    }

    public abstract Map createAsMap();

    public abstract Collection createValues();

    public abstract Set createKeySet();

    public abstract Iterator entryIterator();

    public AbstractMultimap(int i) {
    }
}
