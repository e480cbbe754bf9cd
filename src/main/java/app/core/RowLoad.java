package app.core;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * One shared load of a source's channel list (CacheKey.entry). The load runs once on the cache's
 * executor; it stops when its key is no longer the source's latest, and a failed load drops its
 * key so that the next caller loads again.
 */
public final class RowLoad {
    public final Task task;

    /** The load, with setException open to the repository for a rejected submit. */
    public static final class Task extends FutureTask {
        public final Converter onDone;

        public Task(ResultTask loader, Converter onDone) {
            super(loader::call);
            this.onDone = onDone;
        }

        @Override
        public final void setException(Throwable error) {
            super.setException(error);
        }

        @Override
        protected final void done() {
            Object value = null;
            try {
                value = get();
            } catch (Exception e) {
                // A failed or cancelled load leaves value null, so onDone drops the key.
            }
            onDone.convert(value);
        }
    }

    public RowLoad(ActionHandler2 loader, CacheKey key, ChannelRowCache owner, Converter onDone) {
        ResultTask stillLatest = () -> {
            if (owner.secondary.get(key.key) != key) {
                throw new CancellationException();
            }
            return kotlin.Unit.INSTANCE;
        };
        this.task = new Task(() -> loader.convert(stillLatest), onDone);
    }

    /** Waits for the load in 250 ms slices, running checkActive between them, so a caller can stop waiting. */
    public final Object awaitResult(ResultTask checkActive) {
        while (true) {
            checkActive.call();
            try {
                return task.get(250L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                // Still loading.
            } catch (ExecutionException e) {
                throw sneakyThrow(e.getCause());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new CancellationException();
            }
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
