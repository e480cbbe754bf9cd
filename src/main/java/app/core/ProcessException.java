/*
 * An unchecked exception carrying a message, a cause, or both, so callers need not declare it.
 */
package app.core;

public class ProcessException extends RuntimeException {
    public ProcessException(String message) {
        super(message);
    }

    public ProcessException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProcessException(Throwable throwable) {
        super(throwable);
    }
}
