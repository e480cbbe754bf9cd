/*
 * Provides a shared INSTANCE; any IdleState equals any other, all share one fixed hash, and
 * toString gives Idle.
 */
package app.core;

public final class IdleState implements UpdateState {
    public static final IdleState INSTANCE = new IdleState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IdleState)) {
            return false;
        }
        
        return true;
    }

    @Override
    public final int hashCode() {
        return 862483800;
    }

    @Override
    public final String toString() {
        return "Idle";
    }
}
