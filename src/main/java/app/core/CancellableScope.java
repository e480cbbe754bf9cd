/*
 * Tracks cancellation for a unit of work and the HTTP connections it opens. runCancellable places
 * the scope in a thread-local while a task runs and checks for cancellation before and after the
 * task. cancel sets the shared flag and disconnects each connection in the concurrent set, which
 * HttpConnector also receives at construction.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

import java.net.HttpURLConnection;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class CancellableScope {
    public final ConcurrentHashMap.KeySetView connections;
    public final AtomicBoolean cancelled;
    public final HttpConnector connectionCloser;
    public static final ThreadLocal current = new ThreadLocal<>();

    public CancellableScope() {
        this.cancelled = new AtomicBoolean();
        this.connections = ConcurrentHashMap.newKeySet();
        this.connectionCloser = new HttpConnector(this.connections, new TaskRunner7(29, this));
    }

    // Marks the scope cancelled and drops every open connection.
    public final void cancel() {
        this.cancelled.set(true);
        Iterable iterable = this.connections;
        Intrinsics.checkNotNullExpressionValue(iterable, "connections");
        for (Object object : iterable) {
            // A failing disconnect is caught and the error discarded, so the loop still reaches
            // the remaining connections.
            try {
                ((HttpURLConnection) object).disconnect();
            } catch (Throwable throwable) {
                ResultKt.createFailure(throwable);
            }
        }
    }

    public final void checkCancelled() {
        // An interrupted thread counts as cancelled too, so this throws CancellationException even
        // if cancel was never called.
        if(!this.cancelled.get() && !Thread.currentThread().isInterrupted()) {
            return;
        }

        throw new CancellationException();
    }

    public final Object runCancellable(ResultTask resultTask) {
        this.checkCancelled();
        ThreadLocal ctx = current;
        ctx.set(this);
        Object result;
        try {
            result = resultTask.call();
            // Checked again after the task, so a cancel that arrives during the call throws
            // instead of returning the result.
            this.checkCancelled();
        } finally {
            // Removing in finally clears the thread-local even when the task throws, so a reused
            // thread is not left pointing at this scope.
            ctx.remove();
        }

        return result;
    }
}
