/*
 * A TrackMode with no state. Every OffMode equals every other, OFF is the shared instance, and
 * toString gives "Off".
 */
package app.core;

public final class OffMode implements TrackMode {
    public static final OffMode OFF = new OffMode();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffMode)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Fixed, because all instances are equal and so must hash alike.
        return -2139087847;
    }

    public String toString() {
        return "Off";
    }
}
