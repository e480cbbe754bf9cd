/*
 * A value object pairing an optional MediaFrame collection with a non-null search string.
 * Equality, hashing and text are built from both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ListingQuery {
    public final MediaFrame collection;
    public final String search;

    public ListingQuery(MediaFrame mediaFrame, String str) {
        // A null search fails at construction, so only collection may be null.
        Intrinsics.checkNotNullParameter(str, "search");
        this.collection = mediaFrame;
        this.search = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListingQuery)) {
            return false;
        }
        ListingQuery listingQuery = (ListingQuery) obj;
        // Collections are compared first, and search is checked only when they match. Two null
        // collections count as equal.
        return Intrinsics.areEqual(this.collection, listingQuery.collection) ? Intrinsics.areEqual(this.search, listingQuery.search) : false;
    }

    @Override
    public final int hashCode() {
        MediaFrame mediaFrame = this.collection;
        // A null collection hashes as 0. For example, a null collection with search "a" gives 0 *
        // 31 + 97 = 97.
        return this.search.hashCode() + ((mediaFrame == null ? 0 : mediaFrame.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "Listing(collection=" + this.collection + ", search=" + this.search + ")";
    }
}
