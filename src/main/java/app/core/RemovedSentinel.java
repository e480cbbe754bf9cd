/*
 * A marker that prints as "Removed". Its equals accepts any RemovedSentinel and its hashCode is a
 * single constant, so every instance matches REMOVED in comparisons and in hash lookups.
 */
package app.core;

public final class RemovedSentinel {
    public static final RemovedSentinel REMOVED = new RemovedSentinel();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemovedSentinel)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1144369369;
    }

    @Override
    public final String toString() {
        return "Removed";
    }
}
