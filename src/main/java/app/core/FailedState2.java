package app.core;

/**
 * A stateless singleton. Every FailedState2 equals every other and all share one fixed hash.
 */
public final class FailedState2 implements UpdateState {
    public static final FailedState2 INSTANCE = new FailedState2();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailedState2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -170493759;
    }

    @Override
    public final String toString() {
        return "Failed";
    }
}
