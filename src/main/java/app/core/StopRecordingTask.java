package app.core;

import java.util.Objects;

/**
 * The storage queue's key for removing a storage place.
 */
public final class StopRecordingTask implements Marker4 {
    public final StoragePlace place;

    public StopRecordingTask(StoragePlace place) {
        this.place = place;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof StopRecordingTask && Objects.equals(this.place, ((StopRecordingTask) other).place);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.place);
    }

    @Override
    public final String toString() {
        return "StopRecordingTask(place=" + this.place + ')';
    }
}
