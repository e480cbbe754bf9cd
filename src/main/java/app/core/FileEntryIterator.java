/*
 * Lazily walks an SMB directory listing and turns each entry into a RecordingEntry, skipping "."
 * and "..". hasNext prefetches one entry into nextEntry, and next hands it out and clears it, so
 * the two can be called in any mix. close releases the Directory handle, which the caller must do
 * when finished.
 */
package app.core;

import com.hierynomus.msfscc.fileinformation.FileIdBothDirectoryInformation;
import com.hierynomus.smbj.share.Directory;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public final class FileEntryIterator implements CloseableIterator {
    public RecordingEntry nextEntry;
    public final Iterator entries;
    public final Directory directoryStream;

    public FileEntryIterator(final Iterator directoryEntryIterator, final SmbProvider smbProvider, final Directory directoryStream) {
        this.entries = directoryEntryIterator;
        this.directoryStream = directoryStream;
    }

    @Override
    public final void close() {
        this.directoryStream.close();
    }

    @Override
    public final boolean hasNext() {
        // A cached entry makes repeated hasNext calls return true without advancing the listing.
        if (this.nextEntry != null) {
            return true;
        }
        FileIdBothDirectoryInformation timestampedEntry;
        String fileName;
        do {
            Iterator directoryEntryIterator = this.entries;
            if (!directoryEntryIterator.hasNext()) {
                return false;
            }
            timestampedEntry = (FileIdBothDirectoryInformation) directoryEntryIterator.next();
            fileName = timestampedEntry.getFileName();
        } while (Intrinsics.areEqual(fileName, ".") || Intrinsics.areEqual(fileName, ".."));
        Intrinsics.checkNotNullExpressionValue(fileName, "getFileName(...)");
        final long attributes = timestampedEntry.getFileAttributes();
        // 0x10 marks a directory, 0x400 a reparse point.
        final boolean isDirectory = (0x10L & attributes) != 0L;
        final boolean isReparsePoint = (attributes & 0x400L) != 0L;
        // The last write time is stored as epoch milliseconds.
        final long modified = timestampedEntry.getLastWriteTime().toEpochMillis();
        this.nextEntry = new RecordingEntry(fileName, isDirectory, isReparsePoint, modified);
        return true;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            final RecordingEntry nextEntry = this.nextEntry;
            if (nextEntry != null) {
                // Clearing the cache lets the next hasNext fetch the following entry.
                this.nextEntry = null;
                return nextEntry;
            }
            throw new IllegalArgumentException("Required value was null.");
        } else {
            throw new NoSuchElementException();
        }
    }

    @Override
    public final void remove() {
        // The listing is read-only, so removal always throws.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
