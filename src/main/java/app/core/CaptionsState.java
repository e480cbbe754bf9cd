package app.core;

import java.util.Objects;

/**
 * What an agent's captions look like now: busy while an audio task runs or captions were put in
 * the last 10 s, when they were last put (clock time) and a summary of that batch.
 */
public final class CaptionsState {
    public final boolean busy;
    public final Long updatedAt;
    public final String summary;

    public CaptionsState(boolean busy, Long updatedAt, String summary) {
        this.busy = busy;
        this.updatedAt = updatedAt;
        this.summary = summary;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CaptionsState)) {
            return false;
        }
        CaptionsState that = (CaptionsState) other;
        return busy == that.busy && Objects.equals(updatedAt, that.updatedAt) && Objects.equals(summary, that.summary);
    }

    @Override
    public int hashCode() {
        return Objects.hash(busy, updatedAt, summary);
    }

    @Override
    public String toString() {
        return "Captions(busy=" + busy + ", updatedAt=" + updatedAt + ", summary=" + summary + ")";
    }
}
