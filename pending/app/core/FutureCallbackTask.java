/*
 * Runs either an AsyncCall or a plain Callable under the FutureTaskBase protocol and sends the
 * outcome into one shared CallableTask. The kind field is fixed by whichever constructor runs, and
 * every switch reads it. runTask invokes the wrapped task. setValue passes the result on as a
 * nested future for kind 0 and as a plain value for kind 1. setException and isDone go to the same
 * CallableTask whatever the kind, and pendingToString describes the wrapped task.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;
import java.util.concurrent.Callable;
import com.google.common.base.Preconditions;

public final class FutureCallbackTask extends FutureTaskBase {
    // 0 wraps an AsyncCall, 1 wraps a Callable
    public final int kind;
    public final CallableTask future;
    public final Object task;

    public FutureCallbackTask(CallableTask callableTask, Callable callable) {
        this.kind = 1;
        this.future = callableTask;
        // A null callable throws NullPointerException here, so task is never null for kind 1.
        Objects.requireNonNull(callable);
        this.task = callable;
    }

    @Override
    public final void setException(Throwable throwable) {
        switch (this.kind) {
            case 0:
                this.future.setException(throwable);
                return;
            default:
                this.future.setException(throwable);
                return;
        }
    }

    @Override
    public final void setValue(Object obj) {
        switch (this.kind) {
            case 0:
                // For kind 0 the value is the ListenableFuture returned by runTask, so the
                // CallableTask completes by following that future rather than storing it.
                ListenableFuture listenableFuture = (ListenableFuture) obj;
                this.future.setFuture(listenableFuture);
                return;
            default:
                this.future.set(obj);
                return;
        }
    }

    @Override
    public final boolean isDone() {
        switch (this.kind) {
            case 0:
                return this.future.isDone();
            default:
                return this.future.isDone();
        }
    }

    @Override
    public final Object runTask() throws Exception {
        switch (this.kind) {
            case 0:
                AsyncCall asyncCall = (AsyncCall) this.task;
                ListenableFuture call = asyncCall.call();
                // A null future from the AsyncCall becomes a NullPointerException whose message
                // includes the task, so a kind 0 result reaching setValue is never null.
                Preconditions.checkNotNull(call, "AsyncCallable.call returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", asyncCall);
                return call;
            default:
                return ((Callable) this.task).call();
        }
    }

    @Override
    public final String pendingToString() {
        switch (this.kind) {
            case 0:
                return ((AsyncCall) this.task).toString();
            default:
                return ((Callable) this.task).toString();
        }
    }

    public FutureCallbackTask(CallableTask callableTask, AsyncCall asyncCall) {
        this.kind = 0;
        this.future = callableTask;
        this.task = asyncCall;
    }
}
