/*
 * Immutable pair of an absolute time in milliseconds and a paused flag, compared and hashed by
 * both.
 */
package app.core;

public final class Target {
    public final long absoluteTimeMs;
    public final boolean paused;

    public Target(long absoluteTimeMs, boolean paused) {
        this.absoluteTimeMs = absoluteTimeMs;
        this.paused = paused;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Target)) {
            return false;
        }
        Target that = (Target) other;
        if (this.absoluteTimeMs != that.absoluteTimeMs) {
            return false;
        }
        return this.paused == that.paused;
    }

    public final int hashCode() {
        long absoluteTimeMs = this.absoluteTimeMs;
        // The long folds its two halves, and the flag adds Boolean's hash constants. For example,
        // time 1 with paused true gives 31+1231 = 1262.
        return (((int) (absoluteTimeMs ^ (absoluteTimeMs >>> 32))) * 31) + (this.paused ? 1231 : 1237);
    }

    public final String toString() {
        return "Target(absoluteTimeMs=" + this.absoluteTimeMs + ", paused=" + this.paused + ")";
    }
}
