/*
 * Keeps a multimap as a map from each key to its own collection of values, with totalSize counting
 * values across all collections so size() needs no walk. putEntry adds through the backing map and
 * keeps totalSize in step, and clear empties each collection before the map. The views and get()
 * are built over the same map and this object.
 */
package app.core;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;
import com.google.common.base.Preconditions;

public abstract class AbstractListMultimap extends AbstractMultimap implements Multimap, Serializable {
    public final transient Map map;
    public transient int totalSize;

    public abstract Collection createCollection();

    public AbstractListMultimap(Map map) {
        super(0);
        // The backing map must start empty, since totalSize begins at 0 and would otherwise not
        // match what the map holds.
        Preconditions.checkArgument(map.isEmpty());
        this.map = map;
    }

    @Override
    public final Collection createValues() {
        return new ValuesView(0, this);
    }

    @Override 
    public final void clear() {
        Map map = this.map;
        // Each collection is cleared before the map, so a wrapper still holding one of them sees
        // it empty as well.
        for (Collection collection : (Collection<Collection>) map.values()) {
            collection.clear();
        }
        map.clear();
        this.totalSize = 0;
    }

    @Override
    public Set createKeySet() {
        return new MapKeySetView(this, this.map);
    }

    @Override 
    public Map createAsMap() {
        return new AsMapView(this, this.map);
    }

    @Override 
    public final Iterator entryIterator() {
        return new PairIterator(this, 1);
    }

    @Override
    public final List get(Object obj) {
        Collection collection = (Collection) this.map.get(obj);
        // An absent key gets a fresh empty collection that this call does not put into the map.
        List list = (List) (collection == null ? createCollection() : collection);
        // The wrapper class is chosen by whether the list implements RandomAccess.
        return list instanceof RandomAccess ? new WrappedRandomAccessList(this, obj, list, null) : new WrappedList(this, obj, list, null);
    }

    @Override 
    public final int size() {
        return this.totalSize;
    }
    
    public final boolean putEntry(Object obj, Object obj2) {
        Map map = this.map;
        Collection collection = (Collection) map.get(obj);
        boolean z = false;
        if (collection == null) {
            Collection createCollection = createCollection();
            // A brand-new collection must accept its first value; refusing it breaks the
            // Collection contract, so this fails hard rather than leave an empty collection under
            // the key.
            if (!createCollection.add(obj2)) {
                throw new AssertionError("New Collection violated the Collection spec");
            }
            this.totalSize++;
            map.put(obj, createCollection);
            return true;
        }
        // totalSize rises only when add reports a change; for lists add returns true, so a
        // duplicate value is still counted.
        if (collection.add(obj2)) {
            this.totalSize++;
            z = true;
        }
        return z;
    }
}
