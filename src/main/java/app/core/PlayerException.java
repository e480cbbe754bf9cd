package app.core;

/**
 * A PlaybackEngine's failure: the kind decides the media3 error code PlaybackController reports,
 * the message is a key such as "vlc.error".
 */
public final class PlayerException extends Exception {
    public final FailureKind failureKind;

    public PlayerException(FailureKind failureKind, String key, Throwable cause) {
        super(key, cause);
        this.failureKind = failureKind;
    }
}
