/*
 * Immutable value holding a title and channel id, two ints, two insertion-ordered maps and a long.
 * Equality, hashing and text form cover all seven fields.
 */
package app.core;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;


public final class ProgrammeTitle {
    public final int days;
    public final String channelId;
    public final long last;
    public final int minutes;
    public final LinkedHashMap parts;
    public final String title;
    public final LinkedHashMap weekdays;

    public ProgrammeTitle(String str, String str2, int i, int i2, LinkedHashMap linkedHashMap, LinkedHashMap linkedHashMap2, long j) {
        Intrinsics.checkNotNullParameter(str, "title");
        Intrinsics.checkNotNullParameter(str2, "channelId");
        this.title = str;
        this.channelId = str2;
        this.minutes = i;
        this.days = i2;
        this.weekdays = linkedHashMap;
        this.parts = linkedHashMap2;
        this.last = j;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ProgrammeTitle) {
                ProgrammeTitle programmeTitle = (ProgrammeTitle) obj;
                // The two maps are compared with equals, so entry order does not affect equality.
                // Both maps must be non-null, because they are dereferenced here and in hashCode
                // without a check.
                if (Intrinsics.areEqual(this.title, programmeTitle.title) && Intrinsics.areEqual(this.channelId, programmeTitle.channelId) && this.minutes == programmeTitle.minutes && this.days == programmeTitle.days && this.weekdays.equals(programmeTitle.weekdays) && this.parts.equals(programmeTitle.parts) && this.last == programmeTitle.last) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Mixes the fields in constructor order with the usual 31 multiplier. title and channelId
        // go through mixHash, and each map adds its own hash.
        int hashCode = (this.parts.hashCode() + ((this.weekdays.hashCode() + ((((NetworkUtils.mixHash(this.title.hashCode() * 31, 31, this.channelId) + this.minutes) * 31) + this.days) * 31)) * 31)) * 31;
        long j = this.last;
        // The long is folded to an int by XORing its high and low 32 bits, the same as
        // Long.hashCode.
        return hashCode + ((int) (j ^ (j >>> 32)));
    }

    public final String toString() {
        // The text form starts with "Title(", not the class name, and is assembled through shared
        // builder helpers.
        StringBuilder sb = CommonUtils.startBuilder("Title(title=", this.title, ", channelId=", this.channelId, ", minutes=");
        NetworkUtils.appendFields(sb, this.minutes, ", days=", this.days, ", weekdays=");
        sb.append(this.weekdays);
        sb.append(", parts=");
        sb.append(this.parts);
        sb.append(", last=");
        return CoreUtils.appendLongAndString(sb, this.last, ")");
    }
}
