package app.core;

/**
 * A channel change refused because the row moved on since the caller read it: a "base" value the
 * caller sent no longer matches the stored row. The message is the code sent back ("stale_channel").
 */
public final class StaleChannelException extends IllegalStateException {
    public StaleChannelException(String code) {
        super(code);
    }
}
