/*
 * Value object naming a group by index; equality and hash use that index alone.
 */
package app.core;

public final class MatchGroup2 implements FocusPlace {
    public final int index;

    public MatchGroup2(int i) {
        this.index = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MatchGroup2)) {
            return false;
        }
        return this.index == ((MatchGroup2) obj).index;
    }

    @Override
    public final int hashCode() {
        return this.index;
    }

    @Override
    public final String toString() {
        // For example, index 2 prints Groups(index=2).
        return "Groups(index=" + this.index + ")";
    }
}
