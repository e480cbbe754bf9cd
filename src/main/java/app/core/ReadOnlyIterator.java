/*
 * Iterator over either a given iterator (kind 1) or the list returned by an HttpSession's
 * listNames (kind 0). Both kinds pass hasNext and next to the same stored iterator, close does
 * nothing, and remove always throws.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;

public final class ReadOnlyIterator
implements CloseableIterator {
    public final int kind;
    public final Iterator iterator;

    public ReadOnlyIterator(Iterator iterator) {
        this.kind = 1;
        this.iterator = iterator;
    }

    @Override
    public final void close() {
        switch (this.kind) {
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
        }
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        switch (this.kind) {
        }
        // Each element is cast to RecordingEntry, so an element of another type throws
        // ClassCastException.
        return (RecordingEntry)this.iterator.next();
    }

    @Override
    public final void remove() {
        switch (this.kind) {
        }
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    private void releaseResources() {
    }

    private void resetState() {
    }

    public ReadOnlyIterator(HttpSession source) {
        this.kind = 0;
        // listNames must return an ArrayList, or this cast throws.
        this.iterator = ((ArrayList) source.listNames()).iterator();
    }
}
