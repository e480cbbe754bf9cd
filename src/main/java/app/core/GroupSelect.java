/*
 * Screen command that selects a group by id, with value equality: two instances are equal exactly
 * when their groupId strings match.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class GroupSelect extends ScreenCommand {
    public final String groupId;

    public GroupSelect(String str) {
        this.groupId = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupSelect)) {
            return false;
        }
        if (Intrinsics.areEqual(this.groupId, ((GroupSelect) obj).groupId)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Unlike equals, this dereferences groupId, so a null id throws here.
        return this.groupId.hashCode();
    }

    public final String toString() {
        return ChannelKeys.concat("GroupSelect(id=", this.groupId, ")");
    }
}
