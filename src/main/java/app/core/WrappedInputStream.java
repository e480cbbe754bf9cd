/*
 * Abstract FilterInputStream base whose read(byte[]) goes straight to the wrapped stream,
 * bypassing this class's read(byte[], int, int).
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class WrappedInputStream extends FilterInputStream {

    @Override
    public int read(byte[] b) throws IOException {
        return in.read(b);
    }

    public WrappedInputStream(InputStream in) {
        super(in);
    }
}
