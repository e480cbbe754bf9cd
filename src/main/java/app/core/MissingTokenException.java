package app.core;

/**
 * A pairing succeeded but the agent key it hands over is no longer known to this process, for
 * example because it was cleared in the meantime.
 */
public final class MissingTokenException extends IllegalStateException {
    public MissingTokenException() {
        super("unavailable");
    }
}
