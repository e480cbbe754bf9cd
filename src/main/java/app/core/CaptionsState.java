package app.core;

import java.util.Objects;

/**
 * What an agent's captions look like now: active while an audio task runs or captions were put in
 * the last 10 s, when they were last put (clock time) and a label of that batch.
 */
public final class CaptionsState {
    public final boolean active;
    public final Long lastReceivedMillis;
    public final String label;

    public CaptionsState(boolean active, Long lastReceivedMillis, String label) {
        this.active = active;
        this.lastReceivedMillis = lastReceivedMillis;
        this.label = label;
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
        return active == that.active && Objects.equals(lastReceivedMillis, that.lastReceivedMillis) && Objects.equals(label, that.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(active, lastReceivedMillis, label);
    }

    @Override
    public String toString() {
        return "Captions(active=" + active + ", lastReceivedMillis=" + lastReceivedMillis + ", label=" + label + ")";
    }
}
