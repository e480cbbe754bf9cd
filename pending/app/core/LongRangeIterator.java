/*
 * Walks a long progression from start by step and stops after yielding a value equal to last.
 * hasMore tracks whether that final value is still due.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LongRangeIterator implements Iterator, ReadOnlyMapMarker {
    public final long step;
    public final long last;
    public boolean hasMore;
    public long next;

    public LongRangeIterator(long start, long last, long step) {
        this.step = step;
        this.last = last;
        // The range is empty when step points away from last; for example start 5, last 1, step 1
        // gives hasMore false.
        boolean ascending = step > 0 ? (start <= last) : (start >= last);
        this.hasMore = ascending;
        this.next = ascending ? start : last;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final Object next() {
        return nextLong();
    }

    public final long nextLong() {
        long value = next;
        // Trace start 1, last 3, step 1: returns 1, then 2, while advancing; 3 clears hasMore; any
        // further call throws.
        if (value != last) {
            next = step + value;
            return value;
        }
        // For an empty range next was set to last, so the first call lands here and throws.
        if (!hasMore) {
            throw new NoSuchElementException();
        }
        hasMore = false;
        return value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
