package app.core;

/** Why the audio tap's stream ends: the stream itself changed, or its format did. */
public enum StateReason {
    STREAM,
    FORMAT
}
