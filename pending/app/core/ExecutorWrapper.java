/*
 * Forwards runnables to a wrapped executor, and kind chooses whether a rejection is reported to
 * the owner or thrown.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class ExecutorWrapper implements Executor {
    public final Executor delegate;
    public final Object owner;
    public final int kind;

    public ExecutorWrapper(Executor executor, Object obj, int i) {
        this.kind = i;
        this.delegate = executor;
        this.owner = obj;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable r) {
        switch (this.kind) {
            // Kind 0 treats the owner as a CancelableResult and stores the
            // RejectedExecutionException on it, so execute returns normally; other kinds let the
            // exception reach the caller.
            case 0:
                try {
                    this.delegate.execute(r);
                    return;
                } catch (RejectedExecutionException e) {
                    ((CancelableResult) this.owner).setException(e);
                    return;
                }
            default:
                this.delegate.execute(r);
                return;
        }
    }
}
