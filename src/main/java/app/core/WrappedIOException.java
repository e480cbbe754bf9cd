/*
 * Lets an IOException travel as an unchecked exception; pendingCause starts as that same exception
 * but can be replaced.
 */
package app.core;

import java.io.IOException;

public final class WrappedIOException extends RuntimeException {
    public IOException pendingCause;
    public final IOException cause;

    public WrappedIOException(final IOException cause) {
        super((Throwable)cause);
        this.cause = cause;
        this.pendingCause = cause;
    }
}
