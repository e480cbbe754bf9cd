package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * The second class named Selection2 (Selection2.2.java, a value over a channel and a row that
 * prints as "Target"): nothing in the app creates or reads it, and it clashed with Selection2.java
 * under the same name. Kept here as written, out of the build.
 */
final class Selection2Unreached {
/**
 * Value type over a nullable channel and row; equality and hash cover both, and toString labels it
 * Target.
 */
static final class Selection2 {
    public final Channel channel;
    public final Integer row;

    public Selection2(Channel channel, Integer num) {
        this.channel = channel;
        this.row = num;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Selection2)) {
            return false;
        }
        Selection2 selection2 = (Selection2) obj;
        return Intrinsics.areEqual(this.channel, selection2.channel) && Intrinsics.areEqual(this.row, selection2.row);
    }

    public final int hashCode() {
        Channel channel = this.channel;
        // Gives 31 * channel hash + row hash, with null counting as 0.
        int iHashCode = (channel == null ? 0 : channel.hashCode()) * 31;
        Integer num = this.row;
        return iHashCode + (num != null ? num.hashCode() : 0);
    }

    public final String toString() {
        return "Target(channel=" + this.channel + ", row=" + this.row + ")";
    }
}
}
