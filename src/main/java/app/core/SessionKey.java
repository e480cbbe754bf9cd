/*
 * A singleton Command whose instances all compare equal, hash to one constant and print as
 * "Session".
 */
package app.core;

public final class SessionKey extends Command {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed value, consistent with equals treating every SessionKey as equal.
        return -616787707;
    }

    @Override
    public final String toString() {
        return "Session";
    }

    public static final SessionKey INSTANCE = new SessionKey();
}
