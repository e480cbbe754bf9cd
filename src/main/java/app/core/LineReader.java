package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The guide feed as the EPG parser reads it: every read first runs the lookup's cancellation check,
 * which throws once the lookup is cancelled, so a cancelled guide lookup stops in the middle of a
 * large feed instead of reading it to the end.
 */
public final class LineReader extends FilterInputStream {
    public final ResultTask cancelCheck;

    public LineReader(InputStream input, ResultTask cancelCheck) {
        super(input);
        this.cancelCheck = cancelCheck;
    }

    @Override
    public int read() throws IOException {
        cancelCheck.call();
        return super.read();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        cancelCheck.call();
        return super.read(buffer, offset, length);
    }

    @Override
    public long skip(long count) throws IOException {
        cancelCheck.call();
        return super.skip(count);
    }
}
