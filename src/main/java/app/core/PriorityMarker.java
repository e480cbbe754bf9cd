/*
 * Stateless Command singleton: every PriorityMarker equals every other, hashes to one fixed
 * constant and prints as "Priority"; INSTANCE is the shared instance.
 */
package app.core;

public final class PriorityMarker extends Command {
    public static final PriorityMarker INSTANCE = new PriorityMarker();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PriorityMarker)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -216123115;
    }

    @Override
    public final String toString() {
        return "Priority";
    }
}
