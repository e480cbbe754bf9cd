/*
 * An unchecked exception whose toString returns only its message field, which is null until
 * assigned.
 */
package app.core;

public final class MessageException extends RuntimeException {
    public String message;

    public final String toString() {
        return this.message;
    }
}
