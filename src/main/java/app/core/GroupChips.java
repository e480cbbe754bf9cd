/*
 * Pairs a tag list with an overflow flag, with value-based equals, hashCode and toString.
 */
package app.core;

import java.util.ArrayList;

public final class GroupChips {
    public final ArrayList tags;
    public final boolean overflow;

    public GroupChips(ArrayList tags, boolean overflow) {
        this.tags = tags;
        this.overflow = overflow;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GroupChips)) return false;

        GroupChips that = (GroupChips) other;

        if (!tags.equals(that.tags)) return false;
        return overflow == that.overflow;
    }

    @Override
    public final int hashCode() {
        // Mixes the list hash with Boolean's own constants, 1231 for true and 1237 for false, so
        // equal pairs hash alike.
        return this.tags.hashCode() * 31 + (this.overflow ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "GroupChips(tags=" + this.tags + ", overflow=" + this.overflow + ")";
    }
}
