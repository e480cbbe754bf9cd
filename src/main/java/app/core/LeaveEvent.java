/*
 * A stateless singleton event: all instances are equal to each other, share one fixed hash code
 * and print as Leave.
 */
package app.core;

public final class LeaveEvent {
    public static final LeaveEvent INSTANCE = new LeaveEvent();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return !(other instanceof LeaveEvent) ? false : true;
    }

    @Override
    public final int hashCode() {
        return 1499584021;
    }

    @Override
    public final String toString() {
        return "Leave";
    }
}
