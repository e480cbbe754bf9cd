package app.core;

/**
 * Singleton "Confirm" value of Marker23. Equality is by type alone, so any instance equals
 * CONFIRM, and the constant hashCode stays consistent with that.
 */
public final class ConfirmState2 implements Marker23 {

    public static final ConfirmState2 CONFIRM = new ConfirmState2();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return !(other instanceof ConfirmState2) ? false : true;
    }

    @Override
    public final int hashCode() {
        return 1047368380;
    }

    public final String toString() {
        return "Confirm";
    }
}
