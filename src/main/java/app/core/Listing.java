/*
 * Immutable page of a listing made of a path, a total, an item list and a hasMore flag. equals,
 * hashCode and toString cover all four fields, and getEntries gives a typed view of the items.
 */
package app.core;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Listing {
    public final boolean hasMore;
    public final List items;
    public final List path;
    public final int total;

    public Listing(List path, int total, List items, boolean hasMore) {
        // Only path is null-checked; items may be null, and equals and toString tolerate that.
        Intrinsics.checkNotNullParameter(path, "path");
        this.path = path;
        this.total = total;
        this.items = items;
        this.hasMore = hasMore;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Listing)) {
            return false;
        }
        Listing listing = (Listing) other;
        if (!Intrinsics.areEqual(this.path, listing.path)) {
            return false;
        }
        if (this.total != listing.total) {
            return false;
        }
        if (!Intrinsics.areEqual(this.items, listing.items)) {
            return false;
        }
        return this.hasMore == listing.hasMore;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.hasMore) + CommonUtils.combineHash(((this.path.hashCode() * 31) + this.total) * 31, 31, this.items);
    }

    @Override
    public final String toString() {
        return "Listing(path=" + this.path + ", total=" + this.total + ", items=" + this.items + ", hasMore=" + this.hasMore + ")";
    }

    /** The page's entries, under the name the agent tool router reads. */
    public final List<RecordingEntry> getEntries() {
        // The cast is unchecked and neither copies nor checks the list, so an element that is not
        // a RecordingEntry fails only where it is read.
        return (List<RecordingEntry>) this.items;
    }
}
