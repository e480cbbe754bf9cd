/*
 * A stateless singleton whose equals and hashCode treat every Capture as the same value.
 */
package app.core;

/**
 * Singleton marker for the capture state.
 */
public final class Capture implements Marker14 {
    public static final Capture INSTANCE;

    static {
        var instance = new Capture();
        INSTANCE = instance;
    }

    public Capture() {
    }

    public String toString() {
        return "Capture";
    }

    /**
     * The fixed hash agrees with equals, which accepts any Capture instance, including ones made
     * with the public constructor.
     */
    public int hashCode() {
        return -1299119610;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Capture)) return false;
        return true;
    }
}
