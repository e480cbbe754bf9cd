/*
 * Checked exception that carries either no detail or a wrapped cause.
 */
package app.core;

public final class WrappedException2 extends Exception {

    public WrappedException2() {
    }

    public WrappedException2(Throwable T) {
        super(T);
    }

}
