/*
 * Immutable pair of an enabled flag and a count, where the count is taken from the constructor's
 * maxCapacity argument.
 */
package app.core;

public final class CountedFlag {
    public final boolean enabled;
    public final int count;

    public CountedFlag(int initialCapacity, int maxCapacity, boolean enabled) {
        this.count = maxCapacity;
        this.enabled = enabled;
    }
}
