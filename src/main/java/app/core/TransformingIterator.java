/*
 * One iterator class with three behaviours chosen by constructor: drop the first count items of a
 * sequence, pair each item of an iterator with an index from 0, or take at most count items. mode
 * selects the branch in hasNext and next, and remaining holds the count left to skip or take, or
 * the next index. remove always throws.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

public final class TransformingIterator implements Iterator, IndexedAccess {

    // 0: skips the first items, 1: pairs each item with its index, 2: yields only the first items.
    public final int mode;
    public int remaining;
    public final Iterator source;

    public TransformingIterator(CountSequence countSequence) {
        this.mode = 0;
        this.source = countSequence.sequence.iterator();
        this.remaining = countSequence.count;
    }

    /**
     * remaining starts at its default 0, which becomes the first index.
     */
    public TransformingIterator(Iterator it) {
        this.mode = 1;
        Intrinsics.checkNotNullParameter(it, "iterator");
        this.source = it;
    }

    /**
     * marker only selects this overload; its value is not read.
     */
    public TransformingIterator(CountSequence countSequence, byte marker) {
        this.mode = 2;
        this.remaining = countSequence.count;
        this.source = countSequence.sequence.iterator();
    }

    @Override
    public final boolean hasNext() {
        int d = this.mode;
        Iterator source;
        int remaining;
        switch (d) {
            case 0:
                while(true) {
                    // Skipping happens on the first hasNext or next and brings remaining to 0, so
                    // later calls skip nothing; if the source runs out first, no items remain.
                    // E.g. count 2 over a, b, c yields only c.
                    remaining = this.remaining;
                    source = this.source;
                    if (!(remaining > 0)) {
                        break;
                    }
                    if (!source.hasNext()) {
                        break;
                    }
                    source.next();
                    this.remaining = remaining - 1;
                }
                return source.hasNext();
            case 1:
                return this.source.hasNext();
            default:
                // Stops at zero remaining without asking the source.
                if (!(this.remaining > 0)) {
                    return false;
                }
                return this.source.hasNext();
        }
    }

    @Override
    public final Object next() {
        int d = this.mode;
        int remaining;
        switch (d) {
            case 0:
                Iterator source;
                while(true) {
                    remaining = this.remaining;
                    source = this.source;
                    if (!(remaining > 0)) {
                        break;
                    }
                    if (!source.hasNext()) {
                        break;
                    }
                    source.next();
                    this.remaining = remaining - 1;
                }

                // When hasNext was not called first, next does the same skip before reading.
                return source.next();
            case 1:
                // The index is read and then incremented; a negative value means the int counter
                // overflowed, and throwIndexOverflow throws instead of returning a negative index.
                int i = this.remaining;
                this.remaining = i + 1;
                if (i >= 0) {
                    return new IndexedValue(i, this.source.next());
                }
                CollectionsKt.throwIndexOverflow();
                throw null;
            default:
                int i2 = this.remaining;
                // A take with no count left throws even if the source has more; e.g. count 2 over
                // a, b, c yields a and b, then throws.
                if (i2 == 0) {
                    throw new NoSuchElementException();
                }
                this.remaining = i2 - 1;
                return this.source.next();
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
