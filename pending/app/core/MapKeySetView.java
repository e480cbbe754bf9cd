/*
 * Presents the keys of a map whose values are collections as a set owned by a list multimap.
 * Reads, equality and hashing go straight to the map or its key set. Removal also clears the
 * removed value collection and subtracts its size from the owner's totalSize, so the owner's
 * element count stays in step.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class MapKeySetView extends AbstractKeySetMap {
    public final AbstractListMultimap owner;
    public final Map map;

    public MapKeySetView(AbstractListMultimap abstractListMultimap, Map map) {
        super(0);
        this.owner = abstractListMultimap;
        // Throws NullPointerException at once for a null map.
        map.getClass();
        this.map = map;
    }

    @Override
    public final void clear() {
        // Removes entries one by one through the iterator, so each removal goes through
        // CollectionIterator.remove instead of clearing the map directly.
        Iterator<Object> it = iterator();
        while (((CollectionIterator) it).hasNext()) {
            ((CollectionIterator) it).next();
            ((CollectionIterator) it).remove();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || this.map.keySet().equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.map.keySet().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new CollectionIterator(this, this.map.entrySet().iterator());
    }

    @Override
    public final boolean remove(Object obj) {
        // Example: removing a key mapped to a three-element collection clears that collection and
        // lowers totalSize by 3. A missing key returns false. A key whose collection is already
        // empty is still removed, but the method returns false.
        Collection removeAll = (Collection) this.map.remove(obj);
        int size = removeAll != null ? removeAll.size() : 0;
        if (removeAll != null) {
            removeAll.clear();
            this.owner.totalSize -= size;
        }
        return size > 0;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
