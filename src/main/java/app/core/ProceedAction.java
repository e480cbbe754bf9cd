/*
 * Singleton status rendered as Proceed. Any two ProceedAction objects are equal, and the constant
 * hash code keeps hashing consistent with that equality.
 */
package app.core;

public final class ProceedAction implements StreamStartStatus {
    public static final ProceedAction INSTANCE = new ProceedAction();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProceedAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1687903719;
    }

    @Override
    public final String toString() {
        return "Proceed";
    }
}
