/*
 * Stateless marker Difference: every instance equals every other, hashes to one fixed constant and
 * prints as Missing, so INSTANCE and any new instance are interchangeable.
 */
package app.core;

public final class MissingValue implements Difference {
    public static final MissingValue INSTANCE = new MissingValue();

    public MissingValue() {
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MissingValue)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -791239736;
    }

    @Override
    public final String toString() {
        return "Missing";
    }
}
