/*
 * Reports the future as cancelled exactly when its stored result is an Outcome3.
 */
package app.core;

public abstract class CancellableFuture2 extends FutureState implements FutureBase2 {
    @Override
    public final boolean isCancelled() {
        return this.result instanceof Outcome3;
    }
}
