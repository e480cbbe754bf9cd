package app.core;

/** What a swipe on the mini player does once released: open the player, close it, or nothing. */
public enum SwipeAction {
    EXPAND,
    DISMISS,
    NONE
}
