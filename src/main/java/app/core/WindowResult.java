package app.core;

/**
 * Where a timeshift window puts a playback position (LiveBufferWindow.computeWindow): startMs is
 * the position resolved through the window's gaps, in the buffer's stream time; windowStartMs the
 * window's own start; endMs the wall-clock time of that position (the time now less how far it is
 * behind the live edge); ready whether the position lies inside a ready window; delayMs how far
 * the position is behind the live edge.
 */
public final class WindowResult {
    public final long startMs;
    public final long windowStartMs;
    public final long endMs;
    public final boolean ready;
    public final long delayMs;

    public WindowResult(long startMs, long windowStartMs, long endMs, boolean ready, long delayMs) {
        this.startMs = startMs;
        this.windowStartMs = windowStartMs;
        this.endMs = endMs;
        this.ready = ready;
        this.delayMs = delayMs;
    }
}
