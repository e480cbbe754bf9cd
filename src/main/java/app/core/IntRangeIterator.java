/*
 * Walks an arithmetic progression of ints from first toward last by step. Values come out either
 * boxed through next or raw through nextInt, and removal is refused.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntRangeIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    public final int step;
    public final int finalElement;
    public boolean hasMore;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean z = false;
        // When first is already past last in the step's direction, the progression is empty:
        // hasMore starts false and nextValue rests on last.
        if (step > 0) {
            if (first <= last) {
                z = true;
            }
        } else if (first >= last) {
            z = true;
        }
        this.hasMore = z;
        this.nextValue = z ? first : last;
    }

    public int nextValue;

    @Override
    public final Object next() {
        return nextInt();
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    public final int nextInt() {
        int value = this.nextValue;
        // The walk stops on equality, so last must equal first plus a whole multiple of step; for
        // first 1, last 7, step 3 it yields 1, 4, 7 and then throws.
        if (value != this.finalElement) {
            this.nextValue = this.step + value;
            return value;
        }
        if (!this.hasMore) {
            throw new NoSuchElementException();
        }
        this.hasMore = false;
        return value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
