package app.core;

/** A screen event: the player's number of track groups changed. */
public final class TrackCountEvent implements Marker10 {
    public final int count;

    public TrackCountEvent(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof TrackCountEvent && ((TrackCountEvent) other).count == count;
    }

    @Override
    public final int hashCode() {
        return count;
    }

    @Override
    public final String toString() {
        return "TrackCountEvent(count=" + count + ")";
    }
}
