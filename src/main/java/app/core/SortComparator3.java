/*
 * Comparator with two orderings chosen by kind. Kind 0, also used by the shared defaultInstance,
 * compares Long values numerically. Any other kind compares ParsedEntry objects only by whether
 * their duration is zero or negative.
 */
package app.core;

import java.util.Comparator;

public final class SortComparator3 implements Comparator {

    public final int kind;
    public static final SortComparator3 defaultInstance;

    public SortComparator3(int n) {
        this.kind = n;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // A null argument fails on unboxing with NullPointerException.
                return Long.compare((Long) obj, (Long) obj2);
            default:
                // Durations of 120 and 0 pass false and true. All entries with non-positive
                // durations compare equal to each other.
                return MiscUtils.compareNullable(((ParsedEntry) obj).entry.getDurationSeconds() <= 0, ((ParsedEntry) obj2).entry.getDurationSeconds() <= 0);
        }
    }

    static {
        defaultInstance = new SortComparator3(0);
    }
}
