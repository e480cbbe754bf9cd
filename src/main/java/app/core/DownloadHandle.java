/*
 * Closeable handle for a download listener: closing it removes its task from
 * MediaDownloadService's static listener collection.
 */
package app.core;

import bg.orbit.tv.download.MediaDownloadService;

import java.io.Closeable;

public final class DownloadHandle implements Closeable {

    public final ActionDispatcher4 task;

    public DownloadHandle(ActionDispatcher4 task) {
        this.task = task;
    }

    @Override // java.io.Closeable
    public final void close() {
        // A repeated close repeats the same removal.
        MediaDownloadService.listeners.remove(this.task);
    }
}
