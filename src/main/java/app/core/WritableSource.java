package app.core;

import java.io.IOException;
import java.io.OutputStream;

/** Content of known length that can write any byte range of itself to a stream. */
public interface WritableSource {
    /** Writes length bytes starting at offset. */
    void writeTo(OutputStream output, long offset, long length) throws IOException;

    long getLength();

    /**
     * The same range write, for callers that take no checked exceptions: an IOException reaches
     * them unchanged, undeclared.
     */
    default void writeRange(OutputStream output, long offset, long length) {
        try {
            writeTo(output, offset, length);
        } catch (IOException e) {
            throw WritableSource.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
