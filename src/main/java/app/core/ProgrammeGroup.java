/*
 * Immutable group record of id, title and summary, all required to be non-null, with value
 * equality, hashing and the text form Group(id=..., title=..., summary=...).
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ProgrammeGroup {
    public final String groupId;
    public final String title;
    public final String summary;

    public ProgrammeGroup(String id, String str2, String str3) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(str2, "title");
        Intrinsics.checkNotNullParameter(str3, "summary");
        this.groupId = id;
        this.title = str2;
        this.summary = str3;
    }

    /**
     * Equal only to another ProgrammeGroup whose three fields all match.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ProgrammeGroup)) {
            return false;
        }
        ProgrammeGroup group = (ProgrammeGroup) object;
        if (!Intrinsics.areEqual(groupId, group.groupId)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, group.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(summary, group.summary)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A 31-multiplier chain over id, title and summary in that order; hashStep folds title in
        // before summary's hash is added.
        int key = groupId.hashCode() * 31;
        int titleHash = StringBuilders.hashStep(key, 31, title);
        return titleHash + summary.hashCode();
    }

    public String toString() {
        String string1 = groupId;
        String string2 = title;
        String string3 = summary;
        // Builds the label up to summary; appendTail adds the summary and the closing parenthesis.
        StringBuilder sbs = CommonUtils.buildLabel("Group(id=", string1, ", title=", string2, ", summary=");
        return StringBuilders.appendTail(sbs, string3, ")");
    }
}
