package app.core;

import java.io.IOException;
import java.util.Locale;

/**
 * A failure to encode or to reach what is encoded: a message, an output buffer that ran out of
 * space (position, limit and the length that did not fit), or a manifest that stayed stale.
 */
public final class EncodingException extends IOException {
    /** A stream's manifest stayed stale through every retry. */
    public EncodingException() {
        super();
    }

    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The buffer is full: writing length bytes at position would pass limit. */
    public EncodingException(int position, int limit, int length, Throwable cause, int mask) {
        super(String.format(Locale.US, "Out of space: Pos: %d, limit: %d, len: %d", position, limit, length), cause);
    }
}
