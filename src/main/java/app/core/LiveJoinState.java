package app.core;

import java.util.Objects;

/**
 * The phase of joining the live edge from the local buffer, and since when (elapsedRealtime ms)
 * that phase holds. INITIAL (behind, since 0) is where every join starts and where it falls back.
 */
public final class LiveJoinState {
    public static final LiveJoinState INITIAL = new LiveJoinState(LiveJoinPhase.BEHIND, 0L);
    /** INITIAL under the name the playback controller uses. */
    public static final LiveJoinState NONE = INITIAL;

    public final LiveJoinPhase phase;
    public final long sinceMs;

    public LiveJoinState(LiveJoinPhase phase, long sinceMs) {
        this.phase = phase;
        this.sinceMs = sinceMs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LiveJoinState)) {
            return false;
        }
        LiveJoinState state = (LiveJoinState) other;
        return this.phase == state.phase && this.sinceMs == state.sinceMs;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.phase, this.sinceMs);
    }

    @Override
    public String toString() {
        return "LiveJoinState(phase=" + this.phase + ", sinceMs=" + this.sinceMs + ")";
    }
}
