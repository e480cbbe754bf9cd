/*
 * Passes an exception and an int type straight to the BaseError constructor.
 */
package app.core;

public final class WrappedException extends BaseError {
    public WrappedException(Exception exc, int type) {
        super(exc, type);
    }
}
