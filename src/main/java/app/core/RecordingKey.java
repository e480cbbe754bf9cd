package app.core;

import java.util.Objects;

/**
 * The exclusive-work key of setting the recordings destination: one change to the same
 * destination runs at a time.
 */
public final class RecordingKey implements Marker4 {
    public final RecordingDestination destination;

    public RecordingKey(RecordingDestination destination) {
        this.destination = destination;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof RecordingKey && Objects.equals(this.destination, ((RecordingKey) other).destination));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.destination);
    }

    @Override
    public String toString() {
        return "RecordingKey(destination=" + this.destination + ")";
    }
}
