/*
 * Streams byte chunks into one named entry of a FileStore, opening a 64 KiB buffered output stream
 * on the first writeChunk and closing it in finish. Before each write, writeChunk enforces the
 * maxBytes cap and, every 4 MiB, a storage size check, failing either one with ProviderException;
 * after the write, the running total is passed to the progress callback at most about once a
 * second.
 */
package app.core;

import java.io.BufferedOutputStream;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class FileCacheWriter implements StreamSink {
    public final FileStore directory;
    public final String fileName;
    public final long maxBytes;
    public final Converter progressCallback;
    public BufferedOutputStream stream;
    public long bytesWritten;
    public long spaceCheckOffset;
    public long lastReportTime;

    public FileCacheWriter(FileStore storage, String fileName, long maxBytes, Converter progressCallback) {
        Intrinsics.checkNotNullParameter(storage, "directory");
        this.directory = storage;
        this.fileName = fileName;
        this.maxBytes = maxBytes;
        this.progressCallback = progressCallback;

        // Starting the offset 4 MiB below zero makes the first writeChunk see 0 - (-4194304) =
        // 4194304 bytes since the last check, so the space check runs at once.
        this.spaceCheckOffset = -4194304L;
        this.lastReportTime = System.currentTimeMillis();
    }

    @Override
    public final void handleEvent(Object event) {
        NoValue value = (NoValue) event;
    }

    @Override
    public final void finish(EndReason reason) {
        try {
            Intrinsics.checkNotNullParameter(reason, "ending");
            BufferedOutputStream output = this.stream;
            if (output != null) {
                // The field is cleared before close, so a repeated finish, even after close has
                // thrown, finds null and does nothing.
                this.stream = null;
                output.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void writeChunk(int length, byte[] buffer) throws IOException, ProviderException {
        long bytesSinceCheck = this.bytesWritten - this.spaceCheckOffset;
        long maxBytes = this.maxBytes;
        FileStore storage = this.directory;

        // Free space is rechecked after every 4 MiB written.
        if (bytesSinceCheck >= 4194304L) {
            Intrinsics.checkNotNullParameter(storage, "directory");
            // Both tests use the total from before this chunk, so a chunk that crosses maxBytes is
            // still written and the next call throws; the storage must report at least 32 MiB, and
            // a passing check moves the offset so the next one comes 4 MiB later.
            if (this.bytesWritten > maxBytes || storage.getSize() < 33554432L) {
                throw new ProviderException(ErrorType.NETWORK, "provider.record.no_space");
            }
            this.spaceCheckOffset = this.bytesWritten;
        } else if (this.bytesWritten > maxBytes) {
            throw new ProviderException(ErrorType.NETWORK, "provider.record.no_space");
        }

        BufferedOutputStream current = this.stream;
        if (current == null) {
            current = new BufferedOutputStream(storage.getEntry(this.fileName).openOutputStream(), 65536);
            this.stream = current;
        }

        current.write(buffer, 0, length);
        this.bytesWritten += length;

        long now = System.currentTimeMillis();
        // The timer starts at construction, so the first report needs a write more than a second
        // after the writer was created.
        if (now - this.lastReportTime > 1000L) {
            Long bytes = this.bytesWritten;
            this.progressCallback.convert(bytes);
            this.lastReportTime = System.currentTimeMillis();
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
