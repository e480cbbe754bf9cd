/*
 * Unchecked exception that carries a label as its message and the wrapped throwable as its cause.
 */
package app.core;

public final class WrappedException3 extends RuntimeException {
    public WrappedException3(String label, Throwable cause) {
        super(label, cause);
    }
}
