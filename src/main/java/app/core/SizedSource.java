package app.core;

import android.media.MediaDataSource;
import java.io.IOException;

/**
 * A stored file of known size as a media data source, read through a reopening stream.
 */
public final class SizedSource extends MediaDataSource {
    public final ReopeningInputStream stream;
    public final long size;

    public SizedSource(ReopeningInputStream stream, long size) {
        this.stream = stream;
        this.size = size;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int count) throws IOException {
        return stream.readAt(position, buffer, offset, count);
    }

    @Override
    public final long getSize() {
        return size;
    }

    @Override
    public final void close() throws IOException {
        stream.close();
    }
}
