/*
 * Live List view of one key's values inside an AbstractListMultimap. Reads go to delegate. Writes
 * also keep owner.totalSize in step and add or drop the key's map entry as the list becomes
 * non-empty or empty. Every operation first refreshes, directly or through size. An emptied
 * top-level list then adopts the collection the map holds for the key, and a sublist fails fast
 * once its ancestor's delegate has been swapped.
 */
package app.core;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * WrappedList is a wrapper of a key-value pair in a map, and is a delegating wrapper. The {@link
 * #delegate} list contains all the values for the key.
 *
 * <p>Sublists keep a reference to their ancestor WrappedList and check that its delegate has not
 * been replaced.
 */
public class WrappedList extends AbstractCollection implements List {
    public final WrappedList ancestor;
    /**
     * Snapshot of ancestor.delegate taken at construction; refreshCollection compares against it
     * to detect that the ancestor adopted a different collection.
     */
    public final Collection ancestorDelegate;
    public final AbstractListMultimap owner;
    public final Object key;
    /**
     * Not final, because a top-level list swaps in the map's collection whenever its own is empty.
     */
    public Collection delegate;
    public final AbstractListMultimap root;

    public WrappedList(AbstractListMultimap owner, Object key, List delegate, WrappedList ancestor) {
        this.owner = owner;
        this.root = owner;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
        this.ancestorDelegate = (ancestor == null) ? null : ancestor.delegate;
    }

    /**
     * Only the top-level list writes to the map. A sublist climbs to its ancestor so that the full
     * list, not its slice, is registered under key.
     */
    public final void putInMap() {
        WrappedList ancestor = this.ancestor;
        if (ancestor != null) {
            ancestor.putInMap();
            return;
        }
        owner.map.put(key, delegate);
    }

    @Override
    public final boolean add(Object value) {
        refreshCollection();
        // Emptiness is read before the add, so the map entry is created only on the first element;
        // a list that already has values is already mapped.
        boolean wasEmpty = delegate.isEmpty();
        boolean changed = delegate.add(value);
        if (changed) {
            owner.totalSize++;
            if (wasEmpty) {
                putInMap();
            }
        }
        return changed;
    }

    @Override
    public final boolean addAll(Collection values) {
        if (values.isEmpty()) {
            return false;
        }

        // size() also refreshes. totalSize moves by the actual growth: 2 elements plus 3 added
        // gives +3.
        int oldSize = size();
        boolean changed = delegate.addAll(values);
        if (changed) {
            int newSize = delegate.size();
            owner.totalSize += (newSize - oldSize);
            if (oldSize == 0) {
                putInMap();
            }
        }
        return changed;
    }

    /**
     * For a sublist, refreshes the ancestor first and throws ConcurrentModificationException if
     * its delegate is no longer the one captured at construction. For a top-level list, an empty
     * delegate is replaced by the map's collection for key when the map has one.
     */
    public final void refreshCollection() {
        WrappedList ancestor = this.ancestor;
        if (ancestor != null) {
            ancestor.refreshCollection();
            if (ancestor.delegate != ancestorDelegate) {
                throw new ConcurrentModificationException();
            }
        } else if (delegate.isEmpty()) {
            Collection collection = (Collection) owner.map.get(key);
            if (collection != null) {
                delegate = collection;
            }
        }
    }

    @Override
    public final void clear() {
        // An already-empty list returns without touching totalSize or the map.
        int oldSize = size();
        if (oldSize == 0) {
            return;
        }
        delegate.clear();
        owner.totalSize -= oldSize;
        removeIfEmpty();
    }

    @Override
    public final boolean contains(Object o) {
        refreshCollection();
        return delegate.contains(o);
    }

    @Override
    public final boolean containsAll(Collection c) {
        refreshCollection();
        return delegate.containsAll(c);
    }

    /**
     * Only the top-level list decides removal; a sublist defers to its ancestor, whose delegate
     * holds every value for the key.
     */
    public final void removeIfEmpty() {
        WrappedList ancestor = this.ancestor;
        if (ancestor != null) {
            ancestor.removeIfEmpty();
        } else if (delegate.isEmpty()) {
            owner.map.remove(key);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        refreshCollection();
        // Equality and hashCode go to the backing list, so the wrapper compares like a plain List
        // of the same values.
        return delegate.equals(obj);
    }

    @Override
    public final Object get(int index) {
        refreshCollection();
        return ((List) delegate).get(index);
    }

    @Override
    public final int hashCode() {
        refreshCollection();
        return delegate.hashCode();
    }

    @Override
    public final int indexOf(Object o) {
        refreshCollection();
        return ((List) delegate).indexOf(o);
    }

    @Override
    public final Iterator iterator() {
        refreshCollection();
        return new WrappedIterator(this);
    }

    @Override
    public final int lastIndexOf(Object o) {
        refreshCollection();
        return ((List) delegate).lastIndexOf(o);
    }

    @Override
    public final ListIterator listIterator() {
        refreshCollection();
        return new WrappedListIterator(this);
    }

    @Override
    public final boolean remove(Object o) {
        refreshCollection();
        boolean changed = delegate.remove(o);
        if (changed) {
            owner.totalSize--;
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public final boolean removeAll(Collection c) {
        if (c.isEmpty()) {
            return false;
        }
        int oldSize = size();
        boolean changed = delegate.removeAll(c);
        if (changed) {
            int newSize = delegate.size();
            owner.totalSize += (newSize - oldSize);
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection c) {
        // getClass forces a NullPointerException for a null c before any state is read.
        c.getClass();
        int oldSize = size();
        boolean changed = delegate.retainAll(c);
        if (changed) {
            int newSize = delegate.size();
            owner.totalSize += (newSize - oldSize);
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public final Object set(int index, Object element) {
        refreshCollection();
        // Replacement is in place, so neither totalSize nor the map entry changes.
        return ((List) delegate).set(index, element);
    }

    @Override
    public final int size() {
        refreshCollection();
        return delegate.size();
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        refreshCollection();
        List subList = ((List) delegate).subList(fromIndex, toIndex);
        // Every sublist points at the top-level list (this, when this has no ancestor), so nested
        // sublists never form chains. RandomAccess slices get an IndexedList.
        WrappedList ancestor = this.ancestor;
        if (ancestor == null) {
            ancestor = this;
        }
        Object key = this.key;
        AbstractListMultimap owner = this.root;
        if (subList instanceof RandomAccess) {
            return new IndexedList(owner, key, subList, ancestor);
        }
        return new WrappedList(owner, key, subList, ancestor);
    }

    @Override
    public final String toString() {
        refreshCollection();
        return delegate.toString();
    }

    @Override
    public final ListIterator listIterator(int index) {
        refreshCollection();
        return new WrappedListIterator(this, index);
    }

    @Override
    public final Object remove(int index) {
        refreshCollection();
        Object result = ((List) delegate).remove(index);
        // Removal by index either removes exactly one element or throws, so totalSize drops by one
        // without a check.
        root.totalSize--;
        removeIfEmpty();
        return result;
    }

    @Override
    public final void add(int index, Object element) {
        refreshCollection();
        boolean wasEmpty = delegate.isEmpty();
        ((List) delegate).add(index, element);
        // List.add at an index always inserts, so the count rises by one unconditionally.
        root.totalSize++;
        if (wasEmpty) {
            putInMap();
        }
    }

    @Override
    public final boolean addAll(int index, Collection elements) {
        if (elements.isEmpty()) {
            return false;
        }
        int oldSize = size();
        boolean changed = ((List) delegate).addAll(index, elements);
        if (changed) {
            int newSize = delegate.size();
            root.totalSize += newSize - oldSize;
            if (oldSize == 0) {
                putInMap();
            }
        }
        return changed;
    }
}
