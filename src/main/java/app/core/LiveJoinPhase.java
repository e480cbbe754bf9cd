package app.core;

/**
 * Where local-buffer playback stands against the live edge: behind it, catching up to it, or at
 * it.
 */
public enum LiveJoinPhase {
    BEHIND,
    JOINING,
    LIVE
}
