package app.core;

/** The live edge can not be played now (no live stream address, or the engine can not play it). A stateless singleton. */
public final class LiveUnavailable implements TimeshiftEvent {
    public static final LiveUnavailable INSTANCE = new LiveUnavailable();

    @Override
    public boolean equals(Object other) {
        return other instanceof LiveUnavailable;
    }

    @Override
    public int hashCode() {
        return "LiveUnavailable".hashCode();
    }

    @Override
    public String toString() {
        return "LiveUnavailable";
    }
}
