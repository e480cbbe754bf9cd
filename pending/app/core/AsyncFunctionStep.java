/*
 * Works as the asynchronous step of a future chain. transform applies the held FutureFunction to
 * the input and must get back a future, and setFutureResult installs that future as this step's
 * result, so the step completes when the inner future does.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import com.google.common.base.Preconditions;

public final class AsyncFunctionStep extends AbstractFutureTransform {
    @Override
    public final Object transform(Object function, Object input) throws IOException {
        FutureFunction asyncFunction = (FutureFunction) function;
        ListenableFuture apply = asyncFunction.apply(input);
        // A null return throws NullPointerException here, naming the function, rather than failing
        // later inside setFuture.
        Preconditions.checkNotNull(apply, "AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", asyncFunction);
        return apply;
    }

    @Override
    public final void setFutureResult(Object output) {
        setFuture((ListenableFuture) output);
    }

    public AsyncFunctionStep(ListenableFuture listenableFuture, Object function) {
        super(listenableFuture, function);
    }
}
