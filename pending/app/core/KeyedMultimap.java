/*
 * Read-only multimap over an EmptyBaseMap whose values are ImmutableArray collections, with its
 * total value count fixed at construction. Lookups, the key set and asMap all delegate to the
 * backing map. Mutators throw UnsupportedOperationException. The base factory hooks for key sets
 * and maps throw AssertionError, because keySet and asMap are overridden here and do not use those
 * hooks.
 */
package app.core;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class KeyedMultimap extends MultimapBase implements MarkerType, Serializable {
    public final transient EmptyBaseMap backingMap2;
    /**
     * size returns this value as given and never recomputes it, so the caller must pass the sum of
     * all value counts.
     */
    public final transient int totalSize;

    public KeyedMultimap(EmptyBaseMap keyedLong, int totalSize) {
        super(0);
        this.backingMap2 = keyedLong;
        this.totalSize = totalSize;
    }

    @Override
    public final boolean containsValue(Object obj) {
        // A null argument returns false without consulting the base implementation.
        return obj != null && super.containsValue(obj);
    }

    @Override
    public final Map createAsMap() {
        throw new AssertionError("should never be called");
    }

    @Override
    public final Collection createValues() {
        return new ValueCollectionView(this);
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Set keySet() {
        return this.backingMap2.keySet();
    }

    @Override
    public final Set createKeySet() {
        throw new AssertionError("unreachable");
    }

    @Override
    public final Iterator entryIterator() {
        return new EntryIteratorView(this);
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        throw new UnsupportedOperationException();
    }


    public ReadOnlyMap backingMultimap() {
        return this.backingMap2;
    }

    @Override
    public final Collection get(Object obj) {
        ImmutableArray obj2 = (ImmutableArray) this.backingMap2.get(obj);
        // A key missing from the backing map yields an empty list instead of null.
        if (obj2 == null) {
            obj2 = RegularValueList.emptyFormat;
        }
        return obj2;
    }

    @Override
    public final int size() {
        return this.totalSize;
    }

    @Override
    public Map asMap() {
        return backingMultimap();
    }

    @Override
    public final Collection values2() {
        return (ImmutableCollectionBase) super.values2();
    }

}
