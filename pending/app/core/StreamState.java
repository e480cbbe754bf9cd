/*
 * Holds mutable flags and positions for one BaseMediaSource, which getClass checks for null. The
 * state starts enabled, with pendingPosition set to Long.MIN_VALUE and every other field false or
 * 0.
 */
package app.core;

public final class StreamState {
    public long lastPosition;
    public boolean prepared;
    public boolean started;
    public boolean ended;
    public boolean released;
    public final BaseMediaSource source;
    public boolean enabled;
    public long pendingPosition;

    public StreamState(BaseMediaSource source) {
        source.getClass();
        this.source = source;
        this.enabled = true;
        this.pendingPosition = Long.MIN_VALUE;
    }
}
