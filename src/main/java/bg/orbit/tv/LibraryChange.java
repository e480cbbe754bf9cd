/*
 * Holds one change to a library as five collections: keys, source ids, a renamed map, forgotten
 * entries and details. The constructor lets callers choose empty defaults through a bitmask before
 * it stores the fields. equals, hashCode and toString all cover the same five fields.
 */
package bg.orbit.tv;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LibraryChange {

    public final Set keys;
    public final Set sourceIds;
    public final Map renamed;
    public final Set forgotten;
    public final List details;

    
    /**
     * Bits 2, 4, 8 and 16 replace sourceIds, renamed, forgotten and details with empty defaults,
     * whatever was passed. keys has no default.
     */
    public LibraryChange(Set keys, Set sourceIds, Map renamed, Set forgotten, List details, int i) {
        // Each bit is tested on its own, so i = 6 (2 | 4) swaps in an empty sourceIds and renamed
        // while forgotten and details keep the passed values; bit 1 and any bits above 16 are
        // ignored.
        if ((i & 2) != 0) {
            sourceIds = SetsKt.emptySet();
        }
        if ((i & 4) != 0) {
            renamed = MapsKt.emptyMap();
        }
        if ((i & 8) != 0) {
            forgotten = SetsKt.emptySet();
        }
        if ((i & 16) != 0) {
            details = CollectionsKt.emptyList();
        }
        // Only keys, renamed and details are checked here.
        Intrinsics.checkNotNullParameter(keys, "keys");
        Intrinsics.checkNotNullParameter(renamed, "renamed");
        Intrinsics.checkNotNullParameter(details, "details");
        this.keys = keys;
        // sourceIds and forgotten can end up null when null is passed and their bit is clear;
        // hashCode counts a null as 0, and equals treats two nulls as equal.
        this.sourceIds = sourceIds;
        this.renamed = renamed;
        this.forgotten = forgotten;
        this.details = details;
    }

    @Override
    public final String toString() {
        return "LibraryChange(keys=" + this.keys + ", sourceIds=" + this.sourceIds + ", renamed=" + this.renamed + ", forgotten=" + this.forgotten + ", details=" + this.details + ")";
    }

    @Override
    public final int hashCode() {
        // A 31-based polynomial over the same five fields that equals compares, in declaration
        // order.
        return this.details.hashCode() + (((this.forgotten == null ? 0 : this.forgotten.hashCode()) + ((this.renamed.hashCode() + (((this.sourceIds == null ? 0 : this.sourceIds.hashCode()) + (this.keys.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LibraryChange)) {
            return false;
        }
        LibraryChange a = (LibraryChange) obj;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (!Intrinsics.areEqual(this.keys, a.keys)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceIds, a.sourceIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.renamed, a.renamed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.forgotten, a.forgotten)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.details, a.details)) {
            return false;
        }
        return true;
    }
}
