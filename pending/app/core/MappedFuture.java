/*
 * Future that forwards cancel, isCancelled and isDone to a wrapped future, and passes each result
 * of get through a mapper before returning it. Both public fields must be set before any call,
 * because no method checks them for null.
 */
package app.core;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class MappedFuture extends FutureBase {
    public Future future;
    public ValueMapper mapper;

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        // Exceptions from the wrapped get propagate unchanged and the mapper is skipped. On
        // success the mapper runs again on every call, so a repeated get maps the result again.
        return this.mapper.apply(this.future.get());
    }

    @Override
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.future.isDone();
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.mapper.apply(this.future.get(timeout, timeUnit));
    }
}
