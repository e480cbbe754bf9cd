package app.core;

/**
 * What an audio focus change asks of PlaybackController: nothing beyond a state update, or to stop
 * (give up focus and pause).
 */
public enum FocusAction {
    NONE,
    STOP
}
