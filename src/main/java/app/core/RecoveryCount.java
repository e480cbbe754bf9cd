package app.core;

/**
 * How often the local buffer recovered in place from a playback error lately
 * (ChannelPlaybackController.timeline, read by ActivePlayerListener): count is the number of recent
 * recoveries and lastMs when the last one happened (elapsedRealtime; Long.MIN_VALUE before any).
 * After a minute without errors the count starts again.
 */
public final class RecoveryCount {
    public int count;
    public long lastMs;
}
