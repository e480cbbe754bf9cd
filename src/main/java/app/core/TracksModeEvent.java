package app.core;

/** Sets the audio or subtitle track: off, automatic, or one chosen track. */
public final class TracksModeEvent extends ScreenCommand {
    public final SelectableTrackType type;
    public final TrackMode mode;

    public TracksModeEvent(SelectableTrackType type, TrackMode mode) {
        this.type = type;
        this.mode = mode;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof TracksModeEvent && type == ((TracksModeEvent) other).type
                && java.util.Objects.equals(mode, ((TracksModeEvent) other).mode);
    }

    @Override
    public final int hashCode() {
        return type.hashCode() * 31 + java.util.Objects.hashCode(mode);
    }

    @Override
    public final String toString() {
        return "TracksMode(type=" + type + ", mode=" + mode + ")";
    }
}
