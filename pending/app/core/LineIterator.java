/*
 * Iterates the lines of the BufferedReader held by a SourceIterable, reading one line ahead.
 * hasNext fills nextLine on demand and sets done at end of stream. next hands out the buffered
 * line and clears it, so the following hasNext reads again. Read errors, including IOException,
 * pass through unchecked.
 */
package app.core;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public final class LineIterator implements Iterator, ReadOnlyMapMarker {
    public final SourceIterable source;
    public String nextLine;
    public boolean done;

    public LineIterator(SourceIterable source) {
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        try {
            // Reading only when nothing is buffered keeps repeated hasNext calls from skipping
            // lines, and done stops further reads once readLine has returned null.
            if ((nextLine == null) && !done) {
                String line = ((BufferedReader) source.source).readLine();
                nextLine = line;
                if (line == null) {
                    done = true;
                }
            }
            return nextLine != null;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object ret = nextLine;
        // Clearing the buffer is what makes the next hasNext move the reader forward.
        nextLine = null;
        Intrinsics.checkNotNull(ret);
        return ret;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
