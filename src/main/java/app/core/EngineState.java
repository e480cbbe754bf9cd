package app.core;

/**
 * State of a PlaybackEngine, mapped by PlaybackController onto the media3 player states.
 */
public enum EngineState {
    IDLE,
    BUFFERING,
    READY,
    ENDED
}
