package app.core;

import java.util.concurrent.Callable;

/**
 * A ResultTask run as a Callable, for a FutureTask (kind 0: a task run with a timeout, 1: a
 * promise's action, 2: a shared Xtream fetch).
 */
public final class CallableAdapter implements Callable {
    public final int kind;
    public final ResultTask task;

    public CallableAdapter(int kind, ResultTask task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final Object call() {
        return task.call();
    }
}
