/*
 * A node in a singly linked chain: each node holds a task, the executor that runs it and the next
 * node; TOMBSTONE has neither a task nor an executor.
 */
package app.core;

import java.util.concurrent.Executor;

public final class Listener {
    public static final Listener TOMBSTONE = new Listener(null, null);
    public Listener next;
    public final Runnable task;
    public final Executor executor;

    public Listener(Runnable runnable, Executor executor) {
        this.task = runnable;
        this.executor = executor;
    }
}
