package app.core;

/** What playback waits for: data (buffering), the first frame of a new stream, or a reconnect. */
public enum WaitState {
    BUFFERING,
    STARTING,
    RECONNECTING
}
