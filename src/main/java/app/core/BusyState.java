/*
 * Stateless marker whose shared BUSY instance equals every other BusyState, with a fixed hash
 * code, and prints as Busy.
 */
package app.core;

public final class BusyState {
    public static final BusyState BUSY = new BusyState();

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof BusyState;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -2052686882;
    }

    @Override
    public final String toString() {
        return "Busy";
    }
}
