/*
 * Iterates in one of three modes fixed by the constructor. Mode 0 walks a WeakValueSet's LinkedRef
 * chain from its head and returns each referent, null included. Mode 1 walks the same chain but
 * unlinks entries whose referent was collected, under the set's write lock. Mode 2 yields the
 * elements of one iterator and then another as StringValue. remove() deletes the last returned
 * value through the set, and does nothing in mode 2 because lastReturned is never set there.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.locks.Lock;

public final class WeakEntryIterator implements Iterator {
    public final int mode;
    /**
     * The current LinkedRef in modes 0 and 1, or the first Iterator in mode 2.
     */
    public Object cursor;
    /**
     * The WeakValueSet in modes 0 and 1, or the second Iterator in mode 2.
     */
    public final Object owner;
    public LinkedRef lastReturned;

    /**
     * Mode 2: firstIterator's Integers, turned into strings, come before secondIterator's Strings.
     */
    public WeakEntryIterator(ArrayValue rootNameValue, Iterator firstIterator, Iterator secondIterator) {
        this.mode = 2;
        this.cursor = firstIterator;
        this.owner = secondIterator;
    }

    // Unlinks the entry at the cursor and every following entry whose referent has been collected.
    public void purgeExpired() {
        WeakValueSet weakSet = (WeakValueSet) this.owner;
        Lock write = weakSet.lock.writeLock();
        try {
            // The purge rewrites links that other users of the set share, so it holds the write
            // lock, which the finally block releases.
            write.lock();
            LinkedRef next;
            do {
                // Precondition: cursor is non-null, which both callers check first.
                LinkedRef current = (LinkedRef) this.cursor;
                next = current.next;
                // Cursor moves past the entry before it is unlinked, so the loop ends with cursor
                // on the first entry still alive when checked, or on null.
                this.cursor = next;
                LinkedRef head = weakSet.head;
                if (current == head) {
                    // Removing the first entry moves the set's head to its successor.
                    weakSet.head = head.next;
                }
                LinkedRef previous = current.previous;
                // With a predecessor, the entry is bridged over in both directions; without one,
                // the next entry just loses its back link.
                if (previous != null) {
                    previous.next = next;
                    LinkedRef following = current.next;
                    if (following != null) {
                        following.previous = previous;
                    }
                } else if (next != null) {
                    next.previous = null;
                }
            } while (next != null && next.get() == null);
            return;
        } finally {
            write.unlock();
        }
    }

    public WeakEntryIterator(WeakValueSet reference) {
        this.mode = 0;
        this.owner = reference;
        this.cursor = reference.head;
    }

    /**
     * The marker byte only selects mode 1; its value is ignored.
     */
    public WeakEntryIterator(WeakValueSet reference, byte marker) {
        this.mode = 1;
        this.owner = reference;
        this.cursor = reference.head;
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                // Mode 0 reports true even for an entry whose referent is gone, and next() then
                // returns null.
                return this.cursor != null;
            case 1:
                LinkedRef entry = (LinkedRef) this.cursor;
                if (entry != null) {
                    if (entry.get() == null) {
                        purgeExpired();
                        // The purge reached the end of the chain, so no live entry remains.
                        if (this.cursor == null) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            default:
                // Mode 2 has more while either iterator does.
                return ((Iterator) this.cursor).hasNext() || ((Iterator) this.owner).hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                LinkedRef entry = (LinkedRef) this.cursor;
                if (entry == null) {
                    // At the end, modes 0 and 1 return null instead of throwing.
                    return null;
                }
                Object value = entry.get();
                this.lastReturned = entry;
                this.cursor = ((LinkedRef) this.cursor).next;
                return value;
            case 1:
                LinkedRef current = (LinkedRef) this.cursor;
                if (current == null) {
                    return null;
                }
                Object item = current.get();
                if (item == null) {
                    purgeExpired();
                    // After the purge, cursor is on a live entry or null, so this recursion
                    // normally stops after one more call.
                    return next();
                }
                this.lastReturned = current;
                this.cursor = ((LinkedRef) this.cursor).next;
                return item;
            default:
                Iterator<Integer> index = (Iterator) this.cursor;
                if (index.hasNext()) {
                    return new StringValue(index.next().toString());
                }
                Iterator<String> index2 = (Iterator) this.owner;
                if (index2.hasNext()) {
                    return new StringValue(index2.next());
                }
                // Only mode 2 throws once both iterators are exhausted.
                throw new NoSuchElementException();
        }
    }

    /**
     * This removes the entry that next() last returned, once. The cursor already points past it,
     * so it stays where it is.
     */
    @Override
    public void remove() {
        switch (this.mode) {
            case 0:
                LinkedRef entry = this.lastReturned;
                if (entry == null) {
                    return;
                }
                // Cleared first so that a second remove() without a new next() does nothing.
                this.lastReturned = null;
                ((WeakValueSet) this.owner).remove(entry.get());
                return;
            default:
                LinkedRef current = this.lastReturned;
                if (current == null) {
                    return;
                }
                this.lastReturned = null;
                ((WeakValueSet) this.owner).remove(current.get());
                return;
        }
    }
}
