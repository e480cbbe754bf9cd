/*
 * ProcessException subtype with message-only, message-and-cause and cause-only constructors, each
 * passed straight up.
 */
package app.core;

public final class TaskException extends ProcessException {
    public TaskException(String message) {
        super(message);
    }

    public TaskException(String message, Throwable cause) {
        super(message, cause);
    }

    public TaskException(Throwable cause) {
        super(cause);
    }
}
