package app.core;

/**
 * State of a PlaybackEngine engine, mapped by PlaybackController onto the media3 player states.
 */
public enum PlaybackState2 {
    IDLE,
    BUFFERING,
    READY,
    ENDED
}
