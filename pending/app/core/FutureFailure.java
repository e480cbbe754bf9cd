/*
 * Holds the Throwable a future failed with; the static block builds and discards one instance.
 */
package app.core;

public final class FutureFailure {
    public final Throwable cause;

    static {
        new FutureFailure(new FutureException("Failure occurred while trying to finish a future.", 3));
    }

    public FutureFailure(Throwable cause) {
        boolean traceEnabled = FutureBase.traceEnabled;
        this.cause = cause;
    }
}
