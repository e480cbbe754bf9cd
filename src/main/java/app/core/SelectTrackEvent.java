/*
 * Value event naming a track by group and index, tagged with a revision, with field-wise equals
 * and hashCode.
 */
package app.core;

public final class SelectTrackEvent implements Marker6 {
    public final int group;
    public final int index;
    public final long revision;

    public SelectTrackEvent(long revision, int group, int index) {
        this.group = group;
        this.index = index;
        this.revision = revision;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectTrackEvent)) {
            return false;
        }
        SelectTrackEvent selectTrackEvent = (SelectTrackEvent) obj;
        return this.group == selectTrackEvent.group && this.index == selectTrackEvent.index && this.revision == selectTrackEvent.revision;
    }

    @Override
    public final int hashCode() {
        long longValue = this.revision;
        // Example: group 1, index 2, revision 3 gives (1 * 31 + 2) * 31 + 3 = 1026; the long is
        // folded by xoring its halves.
        return (((this.group * 31) + this.index) * 31) + ((int) (longValue ^ (longValue >>> 32)));
    }

    @Override
    public final String toString() {
        // Passes group, index and revision with their labels to the StringBuilders and CoreUtils
        // helpers to build the text.
        return CoreUtils.appendLongAndString(StringBuilders.buildWithTwoInts(this.group, this.index, "SelectTrack(group=", ", index=", ", revision="), this.revision, ")");
    }
}
