/*
 * IllegalStateException with the fixed message "busy" that records whether a retry is allowed.
 */
package app.core;

public final class BusyException extends IllegalStateException {

    public final boolean retryable;

    public BusyException(boolean retryable) {
        super("busy");
        this.retryable = retryable;
    }
}
