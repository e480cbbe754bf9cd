/*
 * Immutable value holding a programme bookmark and an availability, both required, plus an
 * optional channel, programme and source name. equals, hashCode and toString each use all five
 * fields, so two items with the same contents are equal and hash alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ProgrammeItem2 implements ProgrammeItemType {
    public final ProgrammeBookmark bookmark;
    public final Channel channel;
    public final Programme programme;
    public final ProgrammeAvailability availability;
    public final String sourceName;

    public ProgrammeItem2(ProgrammeBookmark programmeBookmark, Channel channel, Programme programme, ProgrammeAvailability programmeAvailability, String str) {
        // Only bookmark and availability are checked for null; channel, programme and sourceName
        // may be null.
        Intrinsics.checkNotNullParameter(programmeBookmark, "bookmark");
        Intrinsics.checkNotNullParameter(programmeAvailability, "availability");
        this.bookmark = programmeBookmark;
        this.channel = channel;
        this.programme = programme;
        this.availability = programmeAvailability;
        this.sourceName = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgrammeItem2)) {
            return false;
        }
        ProgrammeItem2 programmeItem2 = (ProgrammeItem2) obj;
        // availability is compared by reference, and the other fields by null-safe equals.
        if (!Intrinsics.areEqual(this.bookmark, programmeItem2.bookmark) || !Intrinsics.areEqual(this.channel, programmeItem2.channel) || !Intrinsics.areEqual(this.programme, programmeItem2.programme) || this.availability != programmeItem2.availability || !Intrinsics.areEqual(this.sourceName, programmeItem2.sourceName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.bookmark.hashCode() * 31;
        Channel channel = this.channel;
        int hashCode2 = (hashCode + (channel == null ? 0 : channel.hashCode())) * 31;
        Programme programme = this.programme;
        // Combines the fields in the order bookmark, channel, programme, availability, sourceName,
        // multiplying by 31 between steps, with null fields adding 0. Example: a bookmark hash of
        // 1 with every other hash 0 gives 31^4 = 923,521.
        return (this.sourceName == null ? 0 : this.sourceName.hashCode()) + ((this.availability.hashCode() + ((hashCode2 + (programme != null ? programme.hashCode() : 0)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The text is labelled ProgrammeItem. ChannelKeys.finish receives sourceName and the
        // closing bracket to complete it.
        StringBuilder sb = new StringBuilder("ProgrammeItem(bookmark=");
        sb.append(this.bookmark);
        sb.append(", channel=");
        sb.append(this.channel);
        sb.append(", programme=");
        sb.append(this.programme);
        sb.append(", availability=");
        sb.append(this.availability);
        sb.append(", sourceName=");
        return ChannelKeys.finish(sb, this.sourceName, ")");
    }
}
