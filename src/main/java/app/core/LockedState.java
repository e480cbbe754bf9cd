/*
 * Stateless singleton EventMarker: every LockedState equals every other, all share one fixed hash
 * code, and each prints as "Locked".
 */
package app.core;

public final class LockedState implements EventMarker {
    public static final LockedState INSTANCE = new LockedState();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LockedState)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -1234843771;
    }

    public String toString() {
        return "Locked";
    }
}
