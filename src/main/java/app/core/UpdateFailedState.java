package app.core;

/**
 * A stateless singleton. Every UpdateFailedState equals every other and all share one fixed hash.
 */
public final class UpdateFailedState implements UpdateState {
    public static final UpdateFailedState INSTANCE = new UpdateFailedState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateFailedState)) {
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
