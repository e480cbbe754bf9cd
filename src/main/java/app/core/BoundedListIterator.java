/*
 * Read-only list iterator over positions 0 to size that keeps its cursor in index and fetches each
 * element through the subclass's elementAt; add and set always throw
 * UnsupportedOperationException.
 */
package app.core;

import java.util.ListIterator;
import java.util.NoSuchElementException;
import com.google.common.base.Preconditions;

import com.google.common.base.Preconditions;

public abstract class BoundedListIterator extends BaseIterator implements ListIterator {
    public final int size;
    public int index;

    public BoundedListIterator(final int size, final int index) {
        super(0);
        // index may equal size, so iteration can start at the end; a negative index or one above
        // size is rejected.
        Preconditions.checkPositionIndex(index, size);
        this.size = size;
        this.index = index;
    }

    // Returns the element at the given position of the iterated list.
    public abstract Object elementAt(int index);

    @Override
    public final void add(final Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext())
            throw new NoSuchElementException();
        // next reads at the cursor and then advances, while previous steps back and then reads, so
        // from index 2 a next followed by a previous both return elementAt(2).
        return elementAt(index++);
    }

    @Override
    public final int nextIndex() {
        return index;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious())
            throw new NoSuchElementException();
        return elementAt(--index);
    }

    @Override
    public final int previousIndex() {
        return index - 1;
    }

    @Override
    public final void set(final Object element) {
        throw new UnsupportedOperationException();
    }
}
