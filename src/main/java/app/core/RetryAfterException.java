/*
 * RetryableException built either from a retry delay in seconds plus a message, or from a cause.
 */
package app.core;

public final class RetryAfterException
extends RetryableException {
    public RetryAfterException(long retryAfterSeconds, String message) {
        super(retryAfterSeconds, message);
    }

    public RetryAfterException(Exception cause) {
        super(cause);
    }
}
