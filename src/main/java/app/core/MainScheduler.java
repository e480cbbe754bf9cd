package app.core;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Where PlaybackCoordinator's work runs: first posts to the main thread, second answers whether the
 * caller is on it. A task handed over with a timeout runs on the main thread while the caller waits
 * for its value at most that long; its exception, or a TimeoutException, reaches the caller.
 */
public final class MainScheduler {
    public final Executor first;
    public final ResultTask second;

    public MainScheduler(Executor onMainExecutor, ResultTask isMainThread) {
        this.first = onMainExecutor;
        this.second = isMainThread;
    }

    public void post(Runnable task) {
        first.execute(task);
    }

    /** runWithTimeout under the name its other callers use. */
    public Object submitAndWait(long timeoutMs, ResultTask task) {
        return runWithTimeout(timeoutMs, task);
    }

    /** Runs the task at once on the main thread, or posts it there from any other thread. */
    public void runOrPost(ResultTask task) {
        if ((Boolean) second.call()) {
            task.call();
        } else {
            first.execute(task::call);
        }
    }

    public Object schedule(long timeoutMs, ResultTask task) {
        return runWithTimeout(timeoutMs, task);
    }

    public Object postDelayed(long timeoutMs, ResultTask task) {
        return runWithTimeout(timeoutMs, task);
    }

    /** Runs the task on the main thread (at once when already there) and returns its value. */
    public Object runWithTimeout(long timeoutMs, ResultTask task) {
        try {
            if ((Boolean) second.call()) {
                return task.call();
            }
            FutureTask<Object> future = new FutureTask<>(task::call);
            first.execute(future);
            try {
                return future.get(timeoutMs, TimeUnit.MILLISECONDS);
            } catch (ExecutionException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw MainScheduler.<RuntimeException>sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
