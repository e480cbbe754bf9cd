package app.core;

/** Automatic track choice: the player picks the track itself. */
public final class OnMode implements TrackMode {
    public static final OnMode ON = new OnMode();

    private OnMode() {
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof OnMode;
    }

    @Override
    public final int hashCode() {
        return 2048594;
    }

    @Override
    public final String toString() {
        return "Auto";
    }
}
