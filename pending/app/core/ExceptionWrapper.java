/*
 * Wraps an exception, with an optional message, and an int code by passing them straight to
 * BaseError.
 */
package app.core;

public final class ExceptionWrapper extends BaseError {
    public ExceptionWrapper(Exception exc, int i) {
        super(exc, i);
    }

    public ExceptionWrapper(String str, Exception exc, int i) {
        super(str, exc, i);
    }
}
