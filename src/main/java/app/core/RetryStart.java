package app.core;

/**
 * The viewer answered the one-stream question (watch anyway, or stop the recording): the command
 * that waited goes on, unless the screen changed or another start came in since it was asked.
 */
public final class RetryStart implements Runnable {
    public final PlaybackCoordinator coordinator;
    public final Screen host;
    public final int attempt;
    public final Converter onAllowed;
    public final BlockedType result;

    public RetryStart(PlaybackCoordinator coordinator, Screen host, int attempt, Converter onAllowed, BlockedType result) {
        this.coordinator = coordinator;
        this.host = host;
        this.attempt = attempt;
        this.onAllowed = onAllowed;
        this.result = result;
    }

    @Override
    public void run() {
        if (coordinator.currentHost != host || coordinator.retryCount != attempt) {
            return;
        }
        onAllowed.convert(((NeedsOneStreamAnswer) result).command);
    }
}
