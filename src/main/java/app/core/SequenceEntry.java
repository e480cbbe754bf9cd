/*
 * Value record of a sequence number, a duration in seconds and two strings, with equality and
 * hashing over all four fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SequenceEntry {
    public final long sequence;
    public final double seconds;
    public final String name;
    public final String tags;

    public SequenceEntry(long sequence, double seconds, String name, String tags) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(tags, "tags");
        this.sequence = sequence;
        this.seconds = seconds;
        this.name = name;
        this.tags = tags;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SequenceEntry)) return false;
        SequenceEntry that = (SequenceEntry) other;
        if (sequence != that.sequence) return false;
        // Double.compare treats NaN as equal to itself and tells 0.0 apart from -0.0, which
        // matches the bit-based hash below.
        if (Double.compare(seconds, that.seconds) != 0) return false;
        if (!Intrinsics.areEqual(name, that.name)) return false;
        if (!Intrinsics.areEqual(tags, that.tags)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        long s = sequence;
        // The long is folded into an int by XORing its high and low halves, as Long.hashCode does;
        // seconds gets the same folding of its bit pattern.
        long x = ((s >>> 32) ^ s);
        int h = (int) x;
        long d = Double.doubleToLongBits(seconds);
        int h2 = (int) (d ^ (d >>> 32));
        int result = h * 31 + h2;
        result = result * 31 + name.hashCode();
        result = result * 31 + tags.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed label is Entry, not the class name.
        sb.append("Entry(sequence=");
        sb.append(sequence);
        sb.append(", seconds=");
        sb.append(seconds);
        sb.append(", name=");
        sb.append(name);
        sb.append(", tags=");
        sb.append(tags);
        sb.append(")");
        return sb.toString();
    }
}
