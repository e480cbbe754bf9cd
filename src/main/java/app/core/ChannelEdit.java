/*
 * Holds a channel's settings before and after an edit as an immutable value with field-by-field
 * equality, hashing and text. before may be null, after may not.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelEdit {
    public final ChannelSettings before;
    public final ChannelSettings after;

    public ChannelEdit(ChannelSettings before, ChannelSettings after) {
        // Only after is null-checked; equals and hashCode both handle a null before.
        Intrinsics.checkNotNullParameter(after, "after");
        this.before = before;
        this.after = after;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelEdit)) {
            return false;
        }
        ChannelEdit other = (ChannelEdit) obj;
        if (!Intrinsics.areEqual(before, other.before)) {
            return false;
        }
        if (!Intrinsics.areEqual(after, other.after)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null before counts as 0, so the hash is 31 * hash(before) + hash(after).
        int hashCode = (before == null ? 0 : before.hashCode()) * 31;
        return after.hashCode() + hashCode;
    }

    @Override
    public final String toString() {
        return "ChannelEdit(before=" + before + ", after=" + after + ")";
    }
}
