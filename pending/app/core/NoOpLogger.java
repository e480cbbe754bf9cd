/*
 * Logger that discards everything: log does nothing, and both builder-style methods return this
 * same instance so call chains keep working.
 */
package app.core;

public final class NoOpLogger implements PlaybackListener2, LogEntry {
    @Override
    public final LogEntry withError(Throwable th) {
        return this;
    }

    @Override
    public final LogEntry withMeta() {
        return this;
    }

    @Override
    public final void log(String message, Object[] args) {
    }
}
