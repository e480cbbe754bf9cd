package app.core;

/** The programme guide's controls that focus can rest on. */
public enum FocusZone {
    CHANNEL,
    NOW,
    VIEW,
    SEARCH,
    RETRY,
    DAY
}
