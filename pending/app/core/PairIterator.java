/*
 * Walks every value of a MapBackedMultimap by going through its map entries and each entry's value
 * collection in turn. Mode 0 yields the bare values, and any other mode yields a Pair3(key,
 * value).
 */
package app.core;

import java.util.Objects;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import kotlin.collections.EmptyIterator;

public final class PairIterator implements Iterator
{
    public Collection currentValues;
    public Iterator currentIterator;
    public Object currentKey;
    public final Iterator entries;
    public final MapBackedMultimap owner;
    public final int mode;

    public PairIterator(final MapBackedMultimap owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.entries = owner.map.entrySet().iterator();
        this.currentKey = null;
        this.currentValues = null;
        // Starts with an empty iterator, so the first next() pulls the first map entry.
        this.currentIterator = EmptyIterator.INSTANCE;
    }

    @Override
    public boolean hasNext() {
        return this.entries.hasNext() || this.currentIterator.hasNext();
    }

    @Override
    public Object next() {
        // Moves to the next entry only once the current collection has no values left.
        if (!this.currentIterator.hasNext()) {
            final Map.Entry entry = (Map.Entry) this.entries.next();
            this.currentKey = entry.getKey();
            this.currentValues = (Collection) entry.getValue();
            this.currentIterator = this.currentValues.iterator();
        }
        final Object currentKey = this.currentKey;
        final Object next = this.currentIterator.next();
        switch (this.mode) {
            default:
                return new Pair3(currentKey, next);
            case 0:
                return next;
        }
    }

    /**
     * Must follow next(), and removes that element from its collection.
     */
    @Override
    public void remove() {
        this.currentIterator.remove();
        Objects.requireNonNull(this.currentValues);
        // Removing the last value of a key also drops its map entry, and totalSize is decremented
        // in step.
        if (this.currentValues.isEmpty()) {
            this.entries.remove();
        }
        --this.owner.totalSize;
    }
}
