/*
 * Owns an open listing cursor. It filters names through a converter, records when it was last
 * used, and on close releases the entries iterator and then each registered closeable.
 */
package app.core;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ArchiveWriter implements Closeable {
    public final RecordingDestination destination;
    public final List files;
    public final ArrayList closeables;
    public final CloseableIterator entries;
    public final Converter owner;
    public long startNanos;

    public ArchiveWriter(RecordingDestination destination, List files, ArrayList closeables, CloseableIterator entries, Converter owner) {
        // The timestamp is taken before the argument checks and becomes the first last-used time.
        long nanoTime = System.nanoTime();
        Intrinsics.checkNotNullParameter(destination, "destination");
        Intrinsics.checkNotNullParameter(entries, "entries");
        this.destination = destination;
        this.files = files;
        this.closeables = closeables;
        this.entries = entries;
        this.owner = owner;
        this.startNanos = nanoTime;
    }

    /** Whether the listing shows a file of this name: the filter the cursor was opened with. */
    public final boolean filter(String name) {
        return (Boolean) this.owner.convert(name);
    }

    /** When the cursor last served a page (System.nanoTime), the start of its idle time. */
    public final long getLastUsedNanos() {
        return this.startNanos;
    }

    public final void setLastUsedNanos(long nanos) {
        this.startNanos = nanos;
    }

    @Override
    public final void close() {
        try {
            // The entries are closed first, and a failure there is logged without stopping the
            // closeables from being released.
            this.entries.close();
        } catch (Throwable e) {
            ResultUtils.logError(e);
        }
        // Closeables are released in reverse list order, last added first: for [a, b, c], close
        // runs c, then b, then a.
        Iterator iterator = new ReversedArrayList(this.closeables).iterator();
        while (true) {
            CloseableListIterator it = (CloseableListIterator) iterator;
            if (!it.delegate.hasPrevious()) {
                return;
            }
            // Every element is cast to FileStore, so the list must hold only FileStore objects.
            Closeable closeable = (FileStore) it.delegate.previous();
            try {
                // Each failure is logged, and the loop moves on to the previous element.
                closeable.close();
            } catch (Throwable e) {
                ResultUtils.logError(e);
            }
        }
    }
}
