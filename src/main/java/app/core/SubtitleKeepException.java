package app.core;

/**
 * A downloaded subtitle could be neither kept nor selected: the data is not a subtitle the
 * player reads, or keeping it failed with the cause given.
 */
public final class SubtitleKeepException extends RuntimeException {
    public SubtitleKeepException(Throwable cause) {
        super(cause);
    }
}
