/*
 * Value type for a focus place given by a rail index. Two instances are equal exactly when their
 * indexes match, the index itself is the hash, and toString prints Rail(index=N).
 */
package app.core;

import org.jetbrains.annotations.Nullable;

public final class RailIndex implements FocusPlace {
    public final int index;

    public RailIndex(int index) {
        super();
        this.index = index;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof RailIndex)) return false;
        RailIndex that = (RailIndex) other;
        if (this.index != that.index) return false;
        return true;
    }

    public int hashCode() {
        return this.index;
    }

    public String toString() {
        return "Rail(index=" + this.index + ")";
    }
}
