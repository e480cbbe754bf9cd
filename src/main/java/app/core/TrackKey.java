/*
 * Identifies a track by a group and an index, with equality and hashing based on both fields.
 */
package app.core;

public final class TrackKey implements TrackMode {
    public final int group;
    public final int index;

    public TrackKey(int group, int index) {
        this.group = group;
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackKey)) {
            return false;
        }
        TrackKey other = (TrackKey) obj;
        if (this.group != other.group) {
            return false;
        }
        return this.index == other.index;
    }

    @Override
    public final int hashCode() {
        // Combines both fields so that keys differing in either field usually hash apart; for
        // example, group 1 and index 2 give 33.
        return (this.group * 31) + this.index;
    }

    @Override
    public final String toString() {
        return StringBuilders.concat(this.group, this.index, "Track(group=", ", index=", ")");
    }
}
