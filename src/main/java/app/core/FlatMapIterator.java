package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates a PairIterable lazily: each source element is mapped by first, second turns the result
 * into an iterator, and that iterator's items are yielded in turn; elements whose iterator is empty
 * are skipped.
 */
public final class FlatMapIterator implements Iterator {
    public final PairIterable owner;
    public final Iterator iterator;
    public Iterator itemIterator;

    public FlatMapIterator(PairIterable owner) {
        this.owner = owner;
        this.iterator = owner.source.iterator();
    }

    private boolean ensureItemIterator() {
        Iterator current = this.itemIterator;
        if (current != null && !current.hasNext()) {
            this.itemIterator = null;
        }
        while (this.itemIterator == null) {
            if (!this.iterator.hasNext()) {
                return false;
            }
            Object element = this.iterator.next();
            Iterator next = (Iterator) this.owner.second.invoke(this.owner.first.invoke(element));
            if (next.hasNext()) {
                this.itemIterator = next;
                return true;
            }
        }
        return true;
    }

    @Override
    public boolean hasNext() {
        return ensureItemIterator();
    }

    @Override
    public Object next() {
        if (!ensureItemIterator()) {
            throw new NoSuchElementException();
        }
        return this.itemIterator.next();
    }
}
