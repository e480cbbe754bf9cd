package app.core;

/** The live pipe failed with no local buffer to fall back on: the live stream is opened again. A stateless singleton. */
public final class LiveFallback implements TimeshiftEvent {
    public static final LiveFallback INSTANCE = new LiveFallback();

    @Override
    public boolean equals(Object other) {
        return other instanceof LiveFallback;
    }

    @Override
    public int hashCode() {
        return "LiveFallback".hashCode();
    }

    @Override
    public String toString() {
        return "LiveFallback";
    }
}
