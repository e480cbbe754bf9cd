package app.core;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Where one channel's timeshift buffer is written: a session folder in a storage place, or a
 * folder in the app's own cache. It holds the store, its local directory when it has one, whether
 * it stands in for a place that could not be used, the place it lies in (null for the app's own
 * folder) and what gives the place back on release.
 */
public final class FileCache {
    public final FileStore storage;
    public final File directory;
    public final boolean fallback;
    public final RecordingDestination destination;
    public final ResultTask onRelease;

    public FileCache(FileStore storage, File directory, boolean fallback, RecordingDestination destination, ResultTask onRelease) {
        this.storage = storage;
        this.directory = directory;
        this.fallback = fallback;
        this.destination = destination;
        this.onRelease = onRelease;
    }

    /** A folder of the app's own, in no storage place. */
    public FileCache(FileStore storage, File directory, boolean fallback) {
        this(storage, directory, fallback, null, null);
    }

    /**
     * Closes the store, then gives the place back, even when closing failed.
     */
    public final void release() {
        try {
            this.storage.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            if (this.onRelease != null) {
                this.onRelease.call();
            }
        }
    }
}
