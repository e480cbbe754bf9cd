package app.core;

import java.util.concurrent.Callable;

/**
 * A task in the shapes executors take: as a Callable, or as the one-argument block a pending task
 * runs with its cancellable scope (the scope is not used). Either way it returns the task's result.
 */
public final class TaskCallable implements Callable, Converter {
    public final int kind;
    public final ResultTask task;

    public TaskCallable(int kind, ResultTask task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final Object call() {
        return task.call();
    }

    @Override
    public final Object convert(Object scope) {
        return task.call();
    }
}
