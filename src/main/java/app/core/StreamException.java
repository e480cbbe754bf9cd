/*
 * IOException subtype that only forwards a message, and optionally a cause, to IOException.
 */
package app.core;

import java.io.IOException;

public class StreamException extends IOException {
    public StreamException(String message) {
        super(message);
    }

    public StreamException(String message, Throwable cause) {
        super(message, cause);
    }
}
