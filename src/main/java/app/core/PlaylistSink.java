package app.core;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import kotlin.io.FilesKt;

/**
 * Receives a playlist file in numbered parts (from a sync or a restore) and stores them, sealed,
 * as the chunks of a new imported copy (0.enc, 1.enc, ... under a fresh id); the receiver writes
 * complete.enc once every part is in. A sink closed before that removes what it wrote.
 */
public final class PlaylistSink {
    /** Largest file that is taken: 16 MiB, as for any imported playlist. */
    public static final int MAX_BYTES = 16777216;
    public final ImportFileStore hub;
    public final String id;
    public final File folder;
    public int partCount;
    public long byteCount;
    public boolean complete;

    public PlaylistSink(ImportFileStore hub) {
        this.hub = hub;
        this.id = UUID.randomUUID().toString();
        this.folder = new File(hub.primary, id);
        if (!folder.mkdirs()) {
            throw new IllegalStateException("Check failed.");
        }
    }

    /** Stores part index, which must be the next one expected. */
    public final void writePart(int index, byte[] bytes) {
        if (complete || index != partCount || bytes.length == 0) {
            throw new IllegalStateException("Check failed.");
        }
        if (byteCount + bytes.length > MAX_BYTES) {
            throw new IllegalArgumentException("provider.http.response_too_large");
        }
        FilesKt.writeBytes(new File(folder, index + ".enc"), hub.secondary.encrypt(bytes));
        partCount++;
        byteCount += bytes.length;
    }

    /** Drops an unfinished copy; a completed one stays for its source. */
    public final void close() {
        if (!complete) {
            FilesKt.deleteRecursively(folder);
        }
    }
}
