/*
 * Walks a list backwards through a forward ListIterator over it: next and hasNext map to the
 * delegate's previous and hasPrevious and the other way round, and indexes are translated by the
 * ReverseList. canRemove tracks whether remove or set may be called, as the ListIterator contract
 * requires.
 */
package app.core;

import java.util.ListIterator;
import java.util.NoSuchElementException;
import com.google.common.base.Preconditions;

public final class ReversedListIterator implements ListIterator {
    public boolean canRemove;
    public final ListIterator delegate;
    public final ReverseList mapper;

    public ReversedListIterator(ReverseList list, ListIterator delegate) {
        this.delegate = delegate;
        this.mapper = list;
    }

    @Override
    public final void add(Object obj) {
        delegate.add(obj);
        // The delegate inserts before its cursor; stepping back over the new element puts it
        // behind this reversed cursor, so the following next() skips it, and remove or set are
        // refused until next or previous is called again.
        delegate.previous();
        this.canRemove = false;
    }

    @Override
    public final boolean hasNext() {
        return delegate.hasPrevious();
    }

    @Override
    public final boolean hasPrevious() {
        return delegate.hasNext();
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            this.canRemove = true;
            return delegate.previous();
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return mapper.reversePosition(delegate.nextIndex());
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            this.canRemove = true;
            return delegate.next();
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        // Reversed indexes run the other way, so the previous index is the next index minus one.
        return nextIndex() - 1;
    }

    @Override
    public final void remove() {
        Preconditions.checkState(canRemove, "no calls to next() since the last call to remove()");
        delegate.remove();
        this.canRemove = false;
    }

    @Override
    public final void set(Object obj) {
        // set does not clear canRemove, so repeated set calls after one next() are allowed.
        Preconditions.checkState(canRemove);
        delegate.set(obj);
    }
}
