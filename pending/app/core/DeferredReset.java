/*
 * A Runnable that first clears the shared running flag and then resets the task's state, using the
 * two flags it was given at construction.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DeferredReset implements Runnable {
    public final PowerManagerHolder task;
    public final AtomicBoolean running;
    public final boolean forceFlag;
    public final boolean notifyFlag;

    public DeferredReset(PowerManagerHolder task, AtomicBoolean running, boolean forceFlag, boolean notifyFlag) {
        this.task = task;
        this.running = running;
        this.forceFlag = forceFlag;
        this.notifyFlag = notifyFlag;
    }

    @Override
    public final void run() {
        running.set(false);
        // The cast throws ClassCastException if task.state is not an ExtractorState.
        ExtractorState.reset((ExtractorState) task.state, this.forceFlag, this.notifyFlag);
    }
}
