/*
 * Node of a singly linked list of runnables, each paired with an executor. EMPTY, with both fields
 * null, is a shared instance.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ExecutionNode {
    public final Runnable runnable;
    public final Executor executor;
    public ExecutionNode next;

    public static final ExecutionNode EMPTY = new ExecutionNode();

    public ExecutionNode () {
        this.runnable = null;
        this.executor = null;
    }
    public ExecutionNode(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }
}
