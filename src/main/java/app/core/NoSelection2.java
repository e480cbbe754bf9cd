package app.core;

/**
 * Singleton marker: no track choice applies, so the engine's current track stays.
 */
public final class NoSelection2 implements TrackDecision {
    public static final NoSelection2 INSTANCE = new NoSelection2();

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NoSelection2;
    }

    @Override
    public int hashCode() {
        return 1306346417;
    }

    @Override
    public String toString() {
        return "NoSelection";
    }
}
