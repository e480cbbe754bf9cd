/*
 * Value object naming a group by its tag string, usable as a FocusTarget. Two groups are equal
 * exactly when their tags are equal, and the hash and text form come from the tag alone.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TagGroup implements FocusTarget {
    public final String tag;

    public TagGroup(String tag) {
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof TagGroup)) {
            return false;
        }
        TagGroup value = (TagGroup) that;
        if (!Intrinsics.areEqual(this.tag, value.tag)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.tag.hashCode();
    }

    @Override
    public final String toString() {
        return ChannelKeys.concat("Group(tag=", this.tag, ")");
    }
}
