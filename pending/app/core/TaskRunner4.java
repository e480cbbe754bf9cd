/*
 * Runs actions on a supplied executor and silently drops any that the executor rejects. close
 * shuts that executor down.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public final class TaskRunner4 implements AutoCloseable {
    public final ExecutorService executor;
    public final Action errorHandler;
    public TaskRunner4(ExecutorService executorService) {
        CurrentTimeSupplier3 defaultErrorHandler = CurrentTimeSupplier3.INSTANCE;
        this.executor = executorService;
        // The error handler is fixed to the shared CurrentTimeSupplier3 instance; the constructor
        // offers no way to choose another.
        this.errorHandler = defaultErrorHandler;
    }

    public PersistentClock currentTask;
    public PersistentClock previousTask;

    public final void submit(Action action) {
        try {
            this.executor.execute(new ActionRunner(3, action));
        } catch (RejectedExecutionException unused) {
            // Tasks rejected by the executor are dropped.
        }
    }

    @Override
    public final void close() {
        ExecutorService it = this.executor;
        // shutdown is called only when CommonUtils.isNotNull accepts the executor; otherwise close
        // does nothing. After shutdown, the executor rejects later submits, so they are dropped.
        if (!CommonUtils.isNotNull(this.executor)) {
            it = null;
        }
        if (it != null) {
            it.shutdown();
        }
    }
}
