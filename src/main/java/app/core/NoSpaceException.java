/*
 * Unchecked IllegalStateException whose message is always the fixed text no_space.
 */
package app.core;

public final class NoSpaceException extends IllegalStateException {
    public NoSpaceException() {
        super("no_space");
    }
}
