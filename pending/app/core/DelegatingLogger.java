/*
 * Sends every log call, context lookup and sink lookup to whichever BaseLogger the atomic delegate
 * holds at that moment, so the target can be swapped while callers keep one reference.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public final class DelegatingLogger extends BaseLogger {
    /**
     * Shared instance that forwards to NoOpLogger.INSTANCE until another delegate is set.
     */
    public static final DelegatingLogger DEFAULT = new DelegatingLogger(NoOpLogger.INSTANCE);

    public final AtomicReference<BaseLogger> delegate = new AtomicReference<>();

    public DelegatingLogger(BaseLogger externalLogger){
        delegate.set(externalLogger);
    }

    @Override
    public final void log(String message, Level level, boolean includeCaller) {
        delegate.get().log(message, level, includeCaller);
    }

    @Override
    public final LogContext getContext() {
        return delegate.get().getContext();
    }

    @Override
    public final IconRegistry getSink() {
        return delegate.get().getSink();
    }
}
