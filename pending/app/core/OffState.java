/*
 * Singleton "Off" value of Marker21. Equality is by type alone, so any OffState equals OFF, and
 * hashCode returns one constant to stay consistent with that.
 */
package app.core;

public final class OffState implements Marker21 {

    public static final OffState OFF = new OffState();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return !(other instanceof OffState) ? false : true;
    }

    @Override
    public final int hashCode() {
        return -624988246;
    }

    public final String toString() {
        return "Off";
    }
}
