/*
 * Checked exception carrying a message and, optionally, an underlying cause.
 */
package app.core;

public final class DataException3
extends Exception {
    public DataException3(String message) {
        super(message);
    }

    public DataException3(String message, Throwable cause) {
        super(message, cause);
    }
}
