/*
 * Holds the Throwable of a failed result, with FAILURE as a shared instance.
 */
package app.core;

public final class FailedResult2 {
    public static final FailedResult2 FAILURE = new FailedResult2(new FutureFailure("Failure occurred while trying to finish a future.", 0));
    public final Throwable cause;

    public FailedResult2(Throwable th) {
        // Dereferences th so that a null cause throws at once.
        th.getClass();
        this.cause = th;
    }
}
