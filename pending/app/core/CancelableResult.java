/*
 * Treats the task as cancelled exactly when its current state is an Outcome3.
 */
package app.core;

public abstract class CancelableResult extends BaseTask3 implements ListenableTask {
    @Override
    public final boolean isCancelled() {
        return this.state instanceof Outcome3;
    }
}
