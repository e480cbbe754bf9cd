/*
 * Stateless TimeshiftEvent marker with a shared INSTANCE. Any StopState equals any other, all
 * instances hash to one constant, and it prints as Stop.
 */
package app.core;

public final class StopState implements TimeshiftEvent {
    public static final StopState INSTANCE = new StopState();

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof StopState;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 1132868544;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Stop";
    }
}
