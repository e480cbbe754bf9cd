/*
 * Unchecked Error carrying a message and, optionally, a cause, both passed unchanged to
 * java.lang.Error.
 */
package app.core;

public final class AppError extends java.lang.Error {
    public AppError(String message) {
        super(message);
    }

    public AppError(String message, Throwable cause) {
        super(message, cause);
    }
}
