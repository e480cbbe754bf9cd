/*
 * Recovers a failed future asynchronously: transform casts the fallback to AsyncFallback, applies
 * it to the caught error and returns the resulting future. setResult then adopts that future
 * through setFuture, so the outcome of this future follows the outcome of the fallback's future.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;

public final class AsyncTransformFuture extends CatchingFutureBase {
    @Override
    public final Object transform(Object param, Throwable error) throws IOException {
        AsyncFallback function = (AsyncFallback) param;
        ListenableFuture future = function.apply(error);
        Guard.checkNotNull(future, "AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", function);
        return future;
    }

    @Override
    public final void setResult(Object param) {
        setFuture((ListenableFuture) param);
    }

    public AsyncTransformFuture(ListenableFuture future, Class exceptionType, Object fallback) {
        super(future, exceptionType, fallback);
    }
}
