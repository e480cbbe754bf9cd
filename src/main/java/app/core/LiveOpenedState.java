/*
 * Stateless TimeshiftEvent singleton: every LiveOpenedState instance equals every other, all share
 * one fixed hash, and each prints as LiveOpened.
 */
package app.core;

public final class LiveOpenedState implements TimeshiftEvent {
    public static final LiveOpenedState INSTANCE = new LiveOpenedState();

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof LiveOpenedState;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -1560680013;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "LiveOpened";
    }
}
