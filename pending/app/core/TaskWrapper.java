/*
 * Adapts a Runnable into a TaskFuture: a failure it throws is recorded with fail() and then
 * rethrown.
 */
package app.core;

public final class TaskWrapper extends TaskFuture implements Runnable {
    public final Runnable task;

    public TaskWrapper(final Runnable given) {
        // Throws NullPointerException here on a null task.
        given.getClass();
        this.task = given;
    }

    @Override
    public final String describe() {
        return "task=[" + this.task + "]";
    }

    @Override
    public final void run() {
        try {
            this.task.run();
        } catch (final Throwable failure) {
            this.fail(failure);
            throw failure;
        }
    }
}
