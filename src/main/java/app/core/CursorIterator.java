/*
 * Walks a database Cursor as a read-only iterator that yields one RecordingEntry per row, built
 * from the row's name and MIME type columns. hasNext advances the cursor at most once and caches
 * the answer in pendingHasNext. next clears that cache so the following hasNext moves on to the
 * next row. close releases the cursor.
 */
package app.core;

import android.database.Cursor;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

public final class CursorIterator implements CloseableIterator {
    public final Cursor cursor;

    public Boolean pendingHasNext;

    public CursorIterator(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public final void close() {
        this.cursor.close();
    }

    @Override
    public final boolean hasNext() {
        // Any hasNext or next call on an interrupted thread throws IllegalStateException, so an
        // interrupted scan stops partway through the cursor.
        if (!(!Thread.currentThread().isInterrupted())) {
            throw new IllegalStateException("Check failed.");
        }
        if (this.pendingHasNext == null) {
            // The answer is cached so that repeated hasNext calls do not skip rows.
            this.pendingHasNext = Boolean.valueOf(this.cursor.moveToNext());
        }
        return Intrinsics.areEqual(this.pendingHasNext, Boolean.TRUE);
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.pendingHasNext = null;
        Cursor cursor = this.cursor;
        // Column 1 holds the name, column 2 the MIME type.
        String string = cursor.getString(1);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // An entry counts as a directory only when column 2 equals the document-directory MIME
        // type; a null type gives false.
        return new RecordingEntry(0L, string, Intrinsics.areEqual(cursor.getString(2), "vnd.android.document/directory"), false, 12);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
