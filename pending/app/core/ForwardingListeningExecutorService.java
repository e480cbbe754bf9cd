/*
 * Adapts a plain ExecutorService into one whose submissions return ListenableFuture.
 * AbstractExecutorService.submit wraps the work through newTaskFor into a CallableTask and hands
 * it to execute, which forwards to the delegate. The lifecycle calls go straight to the delegate,
 * and close runs Executors2.shutdownAndAwait on this service.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Executor service that forwards to {@link #delegate} and hands out
 * {@link ListenableFuture}s for submitted work.
 */
public class ForwardingListeningExecutorService extends AbstractExecutorService implements ListeningExecutorService, AutoCloseable {
    public final ExecutorService delegate;

    public ForwardingListeningExecutorService(ExecutorService executorService) {
        // Calling getClass() on the argument throws NullPointerException for a null executor here,
        // instead of at first use.
        executorService.getClass();
        this.delegate = executorService;
    }

    public final ListenableFuture submitListenable(Callable callable) {
        // The cast holds because newTaskFor builds a CallableTask, which submit returns as it is.
        return (ListenableFuture) super.submit(callable);
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }

    public final ListenableFuture submitTask(SubmittedTask task) {
        return (ListenableFuture) super.submit(task);
    }

    @Override
    public void close() {
        Executors2.shutdownAndAwait(this);
    }

    public final void execute(Runnable runnable) {
        this.delegate.execute(runnable);
    }

    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override
    public final RunnableFuture newTaskFor(Callable callable) {
        return new CallableTask(callable);
    }

    public final void shutdown() {
        this.delegate.shutdown();
    }

    public final List shutdownNow() {
        return this.delegate.shutdownNow();
    }

    public final String toString() {
        // Appends the delegate's own string in brackets.
        return super.toString() + "[" + this.delegate + "]";
    }

    @Override
    public final RunnableFuture newTaskFor(Runnable runnable, Object obj) {
        // A runnable with a result is turned into a Callable that returns that result, so both
        // task kinds share CallableTask.
        return new CallableTask(Executors.callable(runnable, obj));
    }

    @Override
    public final Future submit(Runnable runnable) {
        return (ListenableFuture) super.submit(runnable);
    }

    @Override
    public final Future submit(Runnable runnable, Object obj) {
        return (ListenableFuture) super.submit(runnable, obj);
    }

    @Override
    public final Future submit(Callable callable) {
        return (ListenableFuture) super.submit(callable);
    }
}
