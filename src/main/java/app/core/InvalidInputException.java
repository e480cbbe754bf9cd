/*
 * Checked exception carrying only a message; callers must declare or catch it.
 */
package app.core;

public final class InvalidInputException extends Exception {
    public InvalidInputException(String msg) {
        super(msg);
    }
}
