/*
 * Defers the submission of a task: when run, it wraps the task and its callback in a
 * PrioritizedTask and hands it to the owner's executor. The stored mode chooses the third
 * PrioritizedTask argument.
 */
package app.core;

public final class DispatchRunnable2 implements Runnable {
    public final int mode;
    public final ExecutorHolder owner;
    public final Runnable task;
    public final MultiWrapper callback;

    public DispatchRunnable2(ExecutorHolder owner, Runnable task, MultiWrapper callback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Mode 0 maps to 0, mode 1 maps to 2, and any other mode value maps to 1.
        switch (this.mode) {
            case 0:
                this.owner.executor.execute(new PrioritizedTask(this.task, this.callback, 0));
                return;
            case 1:
                this.owner.executor.execute(new PrioritizedTask(this.task, this.callback, 2));
                return;
            default:
                this.owner.executor.execute(new PrioritizedTask(this.task, this.callback, 1));
                return;
        }
    }
}
