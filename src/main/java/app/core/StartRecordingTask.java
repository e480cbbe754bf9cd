package app.core;

import java.util.Objects;

/**
 * The storage queue's key for adding a storage place: its name, destination, whether it is to be
 * written to, and the role it takes at once (null for none).
 */
public final class StartRecordingTask implements Marker4 {
    public final String name;
    public final RecordingDestination destination;
    public final boolean write;
    public final MediaCategory role;

    public StartRecordingTask(String name, RecordingDestination destination, boolean write, MediaCategory role) {
        this.name = name;
        this.destination = destination;
        this.write = write;
        this.role = role;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof StartRecordingTask)) {
            return false;
        }
        StartRecordingTask that = (StartRecordingTask) other;
        return Objects.equals(this.name, that.name) && Objects.equals(this.destination, that.destination)
                && this.write == that.write && this.role == that.role;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.name, this.destination, this.write, this.role);
    }

    @Override
    public final String toString() {
        return "StartRecordingTask(name=" + this.name + ", destination=" + this.destination + ", write=" + this.write + ", role=" + this.role + ')';
    }
}
