/*
 * Singleton result rendered as Gone. Any two GoneAction objects are equal, and the constant hash
 * code keeps hashing consistent with that.
 */
package app.core;

public final class GoneAction implements RemovalResult {
    public static final GoneAction INSTANCE = new GoneAction();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoneAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1134173098;
    }

    @Override
    public final String toString() {
        return "Gone";
    }
}
