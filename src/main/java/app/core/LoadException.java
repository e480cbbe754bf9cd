/*
 * BaseException subtype carrying a message, optionally with a cause.
 */
package app.core;

public final class LoadException extends BaseException {
    public LoadException(String message) {
        super(message);
    }

    public LoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
