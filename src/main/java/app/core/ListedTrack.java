/*
 * An immutable value that describes one track in a listing: its group and index, language, kind,
 * label, flags for video description, support and selection, and a detail text. equals, hashCode
 * and toString all cover the same nine fields in declaration order, so two entries are equal only
 * when every field matches, and two null strings count as equal.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ListedTrack {
    public final int group;
    public final int index;
    public final String language;
    public final String kind;
    public final String label;
    public final boolean describesVideo;
    public final boolean supported;
    public final boolean selected;
    public final String detail;

    public ListedTrack(int group, int index, String language, String kind, String label, boolean describesVideo, boolean supported, boolean selected, String detail) {
        this.group = group;
        this.index = index;
        this.language = language;
        this.kind = kind;
        this.label = label;
        this.describesVideo = describesVideo;
        this.supported = supported;
        this.selected = selected;
        this.detail = detail;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListedTrack)) {
            return false;
        }
        ListedTrack listedTrack = (ListedTrack) obj;
        // The primitive fields are compared first, and the first mismatch returns false
        // immediately.
        if (this.group != listedTrack.group) {
            return false;
        }
        if (this.index != listedTrack.index) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and a null against any string as unequal.
        if (!Intrinsics.areEqual(this.language, listedTrack.language)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kind, listedTrack.kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, listedTrack.label)) {
            return false;
        }
        if (this.describesVideo != listedTrack.describesVideo) {
            return false;
        }
        if (this.supported != listedTrack.supported) {
            return false;
        }
        if (this.selected != listedTrack.selected) {
            return false;
        }
        if (!Intrinsics.areEqual(this.detail, listedTrack.detail)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier hash over every field in order: group 1 and index 2 give (1*31+2)*31 =
        // 1023 before the language hash is added.
        int i = ((this.group * 31) + this.index) * 31;
        String str = this.language;
        // A null string contributes 0, matching how equals treats two nulls as equal.
        int iHashCode = (i + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.kind;
        int iHashCode2 = (iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.label;
        // Booleans add 1231 for true and 1237 for false, the values Boolean.hashCode uses;
        // overflow simply wraps, as int arithmetic does.
        int iHashCode3 = (((((((iHashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31) + (this.describesVideo ? 1231 : 1237)) * 31) + (this.supported ? 1231 : 1237)) * 31) + (this.selected ? 1231 : 1237)) * 31;
        String str4 = this.detail;
        return iHashCode3 + (str4 != null ? str4.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // begin writes group and index with their labels, the remaining fields follow in order,
        // and finish receives detail and the closing parenthesis.
        StringBuilder builder = StringBuilders.begin(this.group, this.index, "ListedTrack(group=", ", index=", ", language=");
        String str = this.language;
        String str2 = this.kind;
        String str3 = this.label;
        boolean z = this.describesVideo;
        boolean z2 = this.supported;
        boolean z3 = this.selected;
        String str4 = this.detail;
        StringBuilders.appendPair(builder, str, ", kind=", str2, ", label=");
        builder.append(str3);
        builder.append(", describesVideo=");
        builder.append(z);
        builder.append(", supported=");
        builder.append(z2);
        builder.append(", selected=");
        builder.append(z3);
        builder.append("");
        return StringBuilders.finish(builder, str4, ")");
    }
}
