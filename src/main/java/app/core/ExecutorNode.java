/*
 * Singly linked node pairing a runnable with an executor, chained through the mutable next field.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ExecutorNode {
    public ExecutorNode next;
    public final Executor executor;
    public final Runnable runnable;

    public ExecutorNode(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }
    /**
     * Shared sentinel node whose runnable and executor are both null.
     */
    public static final ExecutorNode EMPTY = new ExecutorNode((Runnable) null, (Executor) null);
}
