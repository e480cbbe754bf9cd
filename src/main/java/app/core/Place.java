/*
 * Value type over a single ref string: two Places are equal when their refs are equal, and the
 * hash is ref's hash.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Place implements MarkerInterface {
    public final String ref;

    public Place(String ref) {
        this.ref = ref;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Place)) {
            return false;
        }
        Place place = (Place) other;
        // Intrinsics.areEqual compares nulls without throwing.
        if (!Intrinsics.areEqual(this.ref, place.ref)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Dereferences ref, so hashing needs a non-null ref even though equals accepts null.
        return this.ref.hashCode();
    }

    @Override
    public final String toString() {
        return ChannelKeys.concat("Place(ref=", this.ref, ")");
    }
}
