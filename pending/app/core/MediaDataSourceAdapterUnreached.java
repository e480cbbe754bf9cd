package app.core;

import android.media.MediaDataSource;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * MediaDataSourceAdapter's mode 0 (over a seekable input stream), which no code in the app creates
 * (nothing calls the SeekableInputStream constructor): it names SeekableInputStream, a class the app
 * does not have, so it cannot compile and nothing could run it. Kept here as written, out of the
 * build.
 */
final class MediaDataSourceAdapterUnreached {
    static final class MediaDataSourceAdapter {
    int mode;
    Object source;
    long position;

    /**
     * position starts at 0, matching a stream that has not been read yet.
     */
    public MediaDataSourceAdapter(SeekableInputStream seekableInputStream) {
        this.mode = 0;
        this.source = seekableInputStream;
    }

    public final int readAt(long j, byte[] bArr, int i, int i2) throws IOException {
        switch (this.mode) {
            case 0:
                SeekableInputStream seekableInputStream = (SeekableInputStream) this.source;
                // A zero-length request returns before any seek, even when j is negative.
                if (i2 == 0) {
                    return 0;
                }
                if (j < 0) {
                    return -1;
                }
                try {
                    long j2 = this.position;
                    // Seeks only when j differs from the tracked position. If j lies at or past
                    // the last byte still available, the read ends instead. Example: at 100 with
                    // 50 available, a read at 150 returns -1.
                    if (j2 != j) {
                        if (j2 >= 0 && j >= seekableInputStream.dataInputStream.available() + j2) {
                            return -1;
                        }
                        seekableInputStream.seek(j);
                        this.position = j;
                    }
                    // The length is capped at the bytes available, so a read never asks the stream
                    // for more than it holds.
                    int read = seekableInputStream.read(bArr, i, i2 > seekableInputStream.dataInputStream.available() ? seekableInputStream.dataInputStream.available() : i2);
                    if (read >= 0) {
                        this.position += read;
                        return read;
                    }
                } catch (IOException unused) {
                }
                // A failed or negative read leaves position at -1. The next call then skips the
                // end check and always seeks.
                this.position = -1;
                return -1;
        }
        return -1;
    }
    }
}
