/*
 * Singleton marker that prints as Unavailable. Any UnavailableValue equals any other, which is
 * consistent with its constant hashCode.
 */
package app.core;

public final class UnavailableValue {
    public static final UnavailableValue INSTANCE = new UnavailableValue();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof UnavailableValue;
    }

    @Override
    public final int hashCode() {
        return 677018373;
    }

    @Override
    public final String toString() {
        return "Unavailable";
    }
}
