package app.core;

import java.util.ListIterator;

/**
 * The iterator of a ReversedArrayList: it walks the underlying list backwards through delegate
 * (also named listIterator), which starts at the underlying position that the reversed index
 * maps to.
 */
public final class CloseableListIterator implements ListIterator {
    public final ReversedArrayList list;
    public final ListIterator delegate;
    public final ListIterator listIterator;

    public CloseableListIterator(ReversedArrayList list, int index) {
        this.list = list;
        this.delegate = list.list.listIterator(list.list.size() - index);
        this.listIterator = this.delegate;
    }

    @Override
    public boolean hasNext() {
        return this.delegate.hasPrevious();
    }

    @Override
    public Object next() {
        return this.delegate.previous();
    }

    @Override
    public boolean hasPrevious() {
        return this.delegate.hasNext();
    }

    @Override
    public Object previous() {
        return this.delegate.next();
    }

    @Override
    public int nextIndex() {
        return this.list.list.size() - this.delegate.nextIndex();
    }

    @Override
    public int previousIndex() {
        return nextIndex() - 1;
    }

    @Override
    public void remove() {
        this.delegate.remove();
    }

    @Override
    public void set(Object element) {
        this.delegate.set(element);
    }

    @Override
    public void add(Object element) {
        this.delegate.add(element);
        this.delegate.previous();
    }
}
