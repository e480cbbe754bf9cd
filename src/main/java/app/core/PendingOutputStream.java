package app.core;

import android.content.ContentValues;
import android.net.Uri;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The stream of a new MediaStore entry that was inserted as pending (hidden from other apps).
 * Closing it takes the entry out of pending. If closing fails, the entry is taken out of pending
 * when publishWhenComplete is set and deleted otherwise, as DocumentSink does when the stream
 * cannot be opened at all.
 */
public final class PendingOutputStream extends FilterOutputStream {
    public final boolean publishWhenComplete;
    public final MediaStoreBackupStorage storage;
    public final Uri uri;
    public boolean closed;

    public PendingOutputStream(OutputStream out, boolean publishWhenComplete, MediaStoreBackupStorage storage, Uri uri) {
        super(out);
        this.publishWhenComplete = publishWhenComplete;
        this.storage = storage;
        this.uri = uri;
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        this.out.write(bytes, offset, length);
    }

    @Override
    public final void close() throws IOException {
        if (this.closed) {
            return;
        }
        this.closed = true;
        try {
            this.out.close();
        } catch (IOException | RuntimeException e) {
            if (this.publishWhenComplete) {
                publish();
            } else {
                this.storage.resolver.delete(this.uri, null, null);
            }
            throw e;
        }
        publish();
    }

    private void publish() {
        ContentValues values = new ContentValues();
        values.put("is_pending", 0);
        this.storage.resolver.update(this.uri, values, null, null);
    }
}
