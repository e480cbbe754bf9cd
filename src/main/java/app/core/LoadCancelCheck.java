package app.core;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The check a guide day load passes to the repository: it throws once the load was cancelled or
 * its thread interrupted.
 */
public final class LoadCancelCheck implements ResultTask {
    public final AtomicBoolean cancelled;

    public LoadCancelCheck(AtomicBoolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public Object call() {
        if (cancelled.get() || Thread.currentThread().isInterrupted()) {
            throw new CancellationException();
        }
        return kotlin.Unit.INSTANCE;
    }
}
