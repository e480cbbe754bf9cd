/*
 * Marker value: every StaySentinel equals every other, hashes to the same fixed number and prints
 * as "Stay", so comparisons don't depend on using INSTANCE.
 */
package app.core;

public final class StaySentinel {
    public static final StaySentinel INSTANCE = new StaySentinel();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof StaySentinel;
    }

    @Override
    public final int hashCode() {
        return 1915943813;
    }

    @Override
    public final String toString() {
        return "Stay";
    }
}
