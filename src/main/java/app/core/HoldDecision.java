package app.core;

/** Whether a released session closes now or is held while a link is asked for. */
public enum HoldDecision {
    CLOSE_NOW,
    HOLD
}
