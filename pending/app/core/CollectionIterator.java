/*
 * Implements three multimap iterators in one class, with the mode fixed by the constructor. Kind 0
 * walks a MultimapAsMap's submap entries and wraps each one. Kind 1 walks entries and yields only
 * their keys. Kind 2 walks one WrappedList's values and checks that its backing collection is
 * unchanged. lastValue means something different in each mode. remove keeps the owning multimap's
 * totalSize in step with what it removes.
 */
package app.core;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import com.google.common.base.Preconditions;

public class CollectionIterator implements Iterator {
    public final int kind;
    public final Object owner;
    public Object lastValue;
    public final Iterator iterator;

    /**
     * Keeps the backing collection in lastValue so checkForComodification can compare identities,
     * and uses a ListIterator when the collection is a List.
     */
    public CollectionIterator(WrappedList owner) {
        this.kind = 2;
        this.owner = owner;
        Collection wrapped = owner.delegate;
        lastValue = wrapped;
        iterator = wrapped instanceof List ? ((List) wrapped).listIterator() : wrapped.iterator();
    }

    /**
     * Refreshes the wrapper first, then throws if its delegate is no longer the very collection
     * this iterator started on.
     */
    public void checkForComodification() {
        WrappedList resolved = (WrappedList) owner;
        resolved.refreshCollection();
        if (resolved.delegate != (Collection) lastValue) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                return iterator.hasNext();
            case 1:
                return iterator.hasNext();
            default:
                checkForComodification();
                return iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                // Records the key's value collection so remove can subtract its size from the
                // total.
                Map.Entry entry = (Map.Entry) iterator.next();
                lastValue = (Collection) entry.getValue();
                return ((MultimapAsMap) owner).wrapEntry(entry);
            case 1:
                Map.Entry entry0 = (Map.Entry) iterator.next();
                // Keeps the whole entry, because remove needs the value collection and not the
                // returned key.
                lastValue = entry0;
                return entry0.getKey();
            default:
                checkForComodification();
                return iterator.next();
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                // A second remove without next fails here, because each remove nulls lastValue.
                Preconditions.checkState((Collection) lastValue != null, "no calls to next() since the last call to remove()");
                iterator.remove();
                AbstractListMultimap abstractListMultimap = ((MultimapAsMap) owner).multimap;
                // Subtracts the whole group and clears it, so a key with 3 values lowers totalSize
                // by 3 and leaves no value in any view of the group.
                int size = ((Collection) lastValue).size();
                abstractListMultimap.totalSize -= size;
                ((Collection) lastValue).clear();
                lastValue = null;
                break;
            case 1:
                Preconditions.checkState((Map.Entry) lastValue != null, "no calls to next() since the last call to remove()");
                // Reads the value collection before iterator.remove drops the entry.
                Collection collection = (Collection) ((Map.Entry) lastValue).getValue();
                iterator.remove();
                AbstractListMultimap abstractMapBasedMultimap = ((MapKeySetView) owner).owner;
                int size0 = collection.size();
                abstractMapBasedMultimap.totalSize -= size0;
                collection.clear();
                lastValue = null;
                break;
            default:
                // One value at a time, so totalSize drops by one; removeIfEmpty then handles a
                // group that became empty; no comodification check is made here.
                iterator.remove();
                WrappedList resolved = (WrappedList) owner;
                resolved.multimap.totalSize--;
                resolved.removeIfEmpty();
        }
    }

    public CollectionIterator(WrappedList owner, ListIterator iterator) {
        this.kind = 2;
        this.owner = owner;
        lastValue = owner.delegate;
        this.iterator = iterator;
    }

    /**
     * lastValue stays null until the first next, so an early remove fails its state check.
     */
    public CollectionIterator(MapKeySetView view, Iterator iterator) {
        this.kind = 1;
        this.iterator = iterator;
        owner = view;
    }

    /**
     * Iterates the submap's entry set directly; lastValue starts null.
     */
    public CollectionIterator(MultimapAsMap owner) {
        this.kind = 0;
        this.owner = owner;
        iterator = owner.submap.entrySet().iterator();
    }
}
