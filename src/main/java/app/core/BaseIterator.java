package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Base of the app's read-only iterators; remove always throws. A subclass either implements
 * hasNext and next itself, or wraps a backing iterator and maps each element with
 * {@link #transform}, or computes its elements one by one in {@link #computeNext}, which sets
 * {@link #nextValue} with {@link #state} 1 (ready) or sets state 2 (done).
 */
public abstract class BaseIterator<E> implements Iterator<E> {
    private static final int NOT_READY = 0;
    private static final int READY = 1;
    private static final int DONE = 2;
    private static final int FAILED = 3;

    public final int kind;
    public final Iterator backing;
    public int state = NOT_READY;
    public Object nextValue;

    public BaseIterator() {
        this(0);
    }

    public BaseIterator(int kind) {
        this.kind = kind;
        this.backing = null;
    }

    public BaseIterator(Iterator backing) {
        this.kind = 0;
        this.backing = backing;
    }

    public Object transform(Object input) {
        throw new UnsupportedOperationException();
    }

    public void computeNext() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext() {
        if (backing != null) {
            return backing.hasNext();
        }
        switch (state) {
            case READY:
                return true;
            case DONE:
                return false;
            case FAILED:
                throw new IllegalArgumentException("hasNext called when the iterator is in the FAILED state.");
            default:
                state = FAILED;
                computeNext();
                return state == READY;
        }
    }

    @Override
    public E next() {
        if (backing != null) {
            return (E) transform(backing.next());
        }
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = NOT_READY;
        return (E) nextValue;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
