/*
 * Runs work on the configured executor under one time budget measured from construction, returning
 * a fallback when the budget is spent, submission fails or the wait times out.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.internal.Intrinsics;

public final class TimeoutRunner {
    public final Config config;
    public final Object owner;
    public final long startTime;
    public volatile boolean running;

    public TimeoutRunner(Config config, Object owner) {
        this.config = config;
        this.owner = owner;
        this.startTime = ((Number) config.clock.call()).longValue();
    }

    public final Object runWithTimeout(FlaggedName fallback, DispatchTask work) {
        running = true;
        long elapsed = ((Number) config.clock.call()).longValue() - startTime;
        // The budget is shared by all calls on this runner: with timeoutMs 5000 and 1200 ms
        // elapsed, the wait is at most 3800 ms; at 5000 the work is not started.
        long remaining = config.timeoutMs - elapsed;
        if (remaining <= 0) return fallback;

        Callable<Object> task = new TaskCallable(0, work);
        FutureTask<Object> future = new FutureTask<>(task);
        try {
            config.executor.execute(future);
        } catch (Throwable t) {
            return fallback;
        }

        try {
            Object result = future.get(remaining, TimeUnit.MILLISECONDS);
            Intrinsics.checkNotNull(result);
            return result;
        } catch (TimeoutException e) {
            // cancel(true) interrupts the worker if it is still running.
            future.cancel(true);
            return fallback;
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            // Failures inside the work are rethrown as their original cause, unwrapped from
            // ExecutionException.
            throw sneakyThrow(cause != null ? cause : e);
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(...), though the
        // method itself never returns.
        throw (T) thrown;
    }
}
