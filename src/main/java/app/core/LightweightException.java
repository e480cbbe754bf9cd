/*
 * Exception that carries a message and a cause but no stack trace.
 */
package app.core;

public final class LightweightException extends Exception {
    /**
     * Returning this skips capturing the stack, so no stack frames are recorded.
     */
    @Override
    public final Throwable fillInStackTrace() {
        return this;
    }

    public LightweightException(String message, Throwable cause) {
        super(message, cause);
    }
}
