package app.core;

/** How a failed local buffer recovers: reopen at the live edge, skip past the failed segment, or retry where it was. */
public enum RecoveryAction {
    LIVE,
    SKIP,
    HERE
}
