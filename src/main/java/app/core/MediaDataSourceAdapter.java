/*
 * Adapts a ReadBuffer to Android's MediaDataSource so media code can fetch bytes at any offset.
 * mode selects the behaviour, and the only constructor sets mode 1. In mode 1, getSize returns the
 * stored size, close closes the ReadBuffer, and readAt serves bytes from one cached block,
 * refilling it when a request falls outside. Reads lock the ReadBuffer, so concurrent readAt calls
 * run one at a time.
 */
package app.core;

import android.media.MediaDataSource;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class MediaDataSourceAdapter extends MediaDataSource {
    public final Closeable source;
    // Read position in mode 0, total size in mode 1
    public long position;
    public final int mode;

    public MediaDataSourceAdapter(ReadBuffer readBuffer, long j) {
        this.mode = 1;
        this.source = readBuffer;
        this.position = j;
    }

    @Override
    public final void close() throws IOException {
        switch (this.mode) {
            case 0:
                return;
            default:
                ((ReadBuffer) this.source).close();
                return;
        }
    }

    @Override
    public final long getSize() {
        switch (this.mode) {
            case 0:
                return -1;
            default:
                return this.position;
        }
    }

    @Override
    public final int readAt(long j, byte[] bArr, int i, int i2) throws IOException {
        switch (this.mode) {
            default:
                Intrinsics.checkNotNullParameter(bArr, "buffer");
                ReadBuffer readBuffer = (ReadBuffer) this.source;
                synchronized (readBuffer) {
                    // Fails before doing any work once the clock check returns true, or once more
                    // than 25,165,824 bytes (24 MiB) have been read in total. markPosition
                    // accumulates every byte read.
                    if (((Boolean) readBuffer.clock.check()).booleanValue() || readBuffer.markPosition > 25165824L) {
                        throw new IOException("Thumbnail read limit");
                    }
                    // A zero-length request returns 0 without touching the stream. An offset
                    // outside 0 to length minus 1 returns -1 as end of data.
                    if (i2 == 0) {
                        return 0;
                    }
                    if (j >= 0 && j < readBuffer.length) {
                        long j3 = readBuffer.bytesRead;
                        // Refill the buffer when the requested position lies outside it
                        if (j < j3 || j >= j3 + readBuffer.bufferOffset) {
                            try {
                                byte[] bArr2 = readBuffer.buffer;
                                // Rounds the offset down to a block start. Example: with a
                                // 65,536-byte buffer, offset 100,000 gives a block start of
                                // 65,536.
                                long length = (j / bArr2.length) * bArr2.length;
                                InputStream inputStream = readBuffer.stream;
                                // Reopens the stream only if none is open or it sits elsewhere. A
                                // stream already at the block start is reused, so reading on in
                                // order doesn't reopen it.
                                if (inputStream == null || readBuffer.position != length) {
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                    readBuffer.stream = (InputStream) readBuffer.source.invoke(length);
                                    readBuffer.position = length;
                                }
                                readBuffer.bytesRead = length;
                                readBuffer.bufferOffset = 0;
                                // Fills at most one buffer, and less at the end of the data.
                                // Example: length 100,000 and block start 65,536 give min(65,536,
                                // 34,464) = 34,464.
                                int min = (int) Math.min(readBuffer.buffer.length, readBuffer.length - length);
                                while (true) {
                                    int i3 = readBuffer.bufferOffset;
                                    if (i3 >= min) {
                                        break;
                                    }
                                    InputStream inputStream2 = readBuffer.stream;
                                    Intrinsics.checkNotNull(inputStream2);
                                    byte[] bArr3 = readBuffer.buffer;
                                    int read = inputStream2.read(bArr3, i3, min - i3);
                                    // A stream that ends early stops the fill, and bufferOffset
                                    // then counts only the valid bytes.
                                    if (read <= 0) {
                                        break;
                                    }
                                    readBuffer.bufferOffset += read;
                                    readBuffer.position += read;
                                    readBuffer.markPosition += read;
                                }
                            } catch (Exception e) {
                                // Marks the ReadBuffer closed before rethrowing the read error.
                                readBuffer.closed = true;
                                throw e;
                            }
                        }
                        // Copies up to i2 bytes, but never past the valid bytes. Example: block at
                        // 65,536 with 34,464 valid, offset 99,000 and i2 4,096 give index 33,464
                        // and copy min(4,096, 1,000) = 1,000. It returns -1 if the fill stopped
                        // before the offset.
                        int i4 = (int) (j - readBuffer.bytesRead);
                        int i5 = readBuffer.bufferOffset;
                        if (i4 < i5) {
                            int min2 = Math.min(i2, i5 - i4);
                            ArraysKt.copyInto(readBuffer.buffer, bArr, i, i4, i4 + min2);
                            return min2;
                        }
                    }
                }
                return -1;
        }
    }
}
