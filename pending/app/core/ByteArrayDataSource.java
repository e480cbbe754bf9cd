/*
 * Serves one fixed byte array as a readable media source. open sets a read cursor and a remaining
 * count from the request's position and length, read copies chunks from the cursor onward, and
 * close clears the per-open fields. The array lives in the holder built by the constructor and is
 * read back from holder.target on every open, so the source can be opened again after close. The
 * base-class calls transferInitializing, transferStarted, bytesTransferred and transferEnded
 * report each stage, and transferEnded is reached only when an open completed.
 */
package app.core;

import android.net.Uri;
import com.google.common.base.Preconditions;

public final class ByteArrayDataSource extends BaseTransfer {
    public byte[] data;
    public final TaggedDispatcher holder;
    public int bytesRemaining;
    public boolean opened;
    public int readPosition;
    public Uri uri;

    public ByteArrayDataSource(byte[] data) {
        super(false);
        // The array is kept only inside the holder; the data field is filled from it on open and
        // cleared on close.
        this.holder = new TaggedDispatcher(1, data);
        Preconditions.checkArgument(data.length > 0);
    }

    @Override
    public final void close() {
        // Guarding on opened means a close after a failed open, or a second close, does not report
        // a transfer end.
        if (this.opened) {
            this.opened = false;
            transferEnded();
        }
        this.uri = null;
        this.data = null;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final long open(MediaRequestSpec dataSpec) {
        try {
            transferInitializing();
            Uri uri = dataSpec.uri;
            long length = dataSpec.length;
            this.uri = uri;
            byte[] bytes = (byte[]) this.holder.target;
            this.data = bytes;
            long position = dataSpec.position;
            // A position equal to the array length is accepted and leaves zero bytes to read; only
            // a position past the end fails with error 2008.
            if (position > bytes.length) {
                throw new BaseError(2008);
            }
            int i = (int) position;
            this.readPosition = i;
            int remaining = bytes.length - i;
            this.bytesRemaining = remaining;
            // A length of -1 means read to the end. Otherwise the span is capped: with 100 bytes
            // and position 40, length 30 gives 30 remaining and length 80 gives 60.
            if (length != -1) {
                this.bytesRemaining = (int) Math.min(remaining, length);
            }
            this.opened = true;
            transferStarted(dataSpec);
            // A bounded request reports its length as given, even when fewer bytes remain; only an
            // unbounded one reports the computed remainder.
            return length != -1 ? length : this.bytesRemaining;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Throws any Throwable unchanged, checked or not, by casting it to an inferred unchecked type;
     * the return type only lets the caller write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) {
        // A zero-length read returns 0 before the end check, so it never reports -1.
        if (readLength == 0) {
            return 0;
        }
        int i = this.bytesRemaining;
        if (i == 0) {
            return -1;
        }
        // Copies at most what remains: 60 remaining and a 100-byte request copies 60, and the next
        // call returns -1.
        int min = Math.min(readLength, i);
        byte[] source = this.data;
        source.getClass();
        System.arraycopy(source, this.readPosition, buffer, offset, min);
        this.readPosition += min;
        this.bytesRemaining -= min;
        bytesTransferred(min);
        return min;
    }
}
