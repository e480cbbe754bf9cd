package app.core;

/** Asks the screen for the current audio and subtitle tracks. */
public final class TracksSnapshotEvent extends ScreenCommand {
    public static final TracksSnapshotEvent INSTANCE = new TracksSnapshotEvent();

    private TracksSnapshotEvent() {
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof TracksSnapshotEvent;
    }

    @Override
    public final int hashCode() {
        return 1742119113;
    }

    @Override
    public final String toString() {
        return "TracksSnapshot";
    }
}
