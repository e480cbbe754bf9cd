/*
 * Value type whose shared instance is NOW. Every NowSentinel equals every other one, all share one
 * fixed hash and all print as "Now", so any instance acts as the same key.
 */
package app.core;

public final class NowSentinel {
    public static final NowSentinel NOW = new NowSentinel();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any other NowSentinel counts as equal even when it is a different object.
        if (!(other instanceof NowSentinel)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -242199920;
    }

    @Override
    public final String toString() {
        return "Now";
    }
}
