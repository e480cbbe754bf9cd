/*
 * Read-through view that applies mapper to an element of a backing list on every access, with no
 * caching. Size, emptiness and removals go straight to the backing list, so changes on either side
 * show at once. Because add and set are not overridden, AbstractList still rejects them.
 */
package app.core;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class TransformedList extends AbstractList implements RandomAccess, Serializable {
    public final List source;
    public final Mapper2 mapper;

    public TransformedList(List list, Mapper2 mapper) {
        // Rejects a null list with a NullPointerException; mapper is not checked.
        list.getClass();
        this.source = list;
        this.mapper = mapper;
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object get(int i) {
        Object obj = this.source.get(i);
        return this.mapper.apply(obj);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean isEmpty() {
        return this.source.isEmpty();
    }

    @Override // java.util.AbstractList, java.util.AbstractCollection, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return listIterator();
    }

    @Override // java.util.AbstractList, java.util.List
    public final ListIterator listIterator(int i) {
        return new MappedListIterator(this, this.source.listIterator(i), 0);
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object remove(int i) {
        // Removes the element from the backing list and returns it mapped. For example, with
        // source [1,2] and a doubling mapper, remove(0) returns 2 and leaves the source as [2].
        Object remove = this.source.remove(i);
        return this.mapper.apply(remove);
    }

    @Override // java.util.AbstractList
    public final void removeRange(int i, int i2) {
        this.source.subList(i, i2).clear();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final int size() {
        return this.source.size();
    }
}
