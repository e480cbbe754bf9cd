/*
 * Stateless singleton LivePipe: every ArmLivePipe instance equals every other, hashes to one fixed
 * constant and prints as its class name.
 */
package app.core;

public final class ArmLivePipe implements LivePipe {
    public static final ArmLivePipe INSTANCE = new ArmLivePipe();

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ArmLivePipe)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -881307389;
    }

    @Override
    public final String toString() {
        return "ArmLivePipe";
    }
}
