/*
 * Immutable value that ties a StoragePlace to its Usage and an unfit set, with equality, hashing
 * and a readable form over all three fields.
 */
package app.core;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceRecord implements PlaceInfo {
    public final StoragePlace place;
    public final Usage usage;
    public final Set unfit;

    public PlaceRecord(StoragePlace place, Usage usage, Set unfit) {
        this.place = place;
        this.usage = usage;
        this.unfit = unfit;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean ret = true;
        // The same instance is equal at once; otherwise the fields are compared in order with the
        // null-tolerant Intrinsics.areEqual.
        if (this == obj) {
        } else if (!(obj instanceof PlaceRecord)) {
            ret = false;
        } else {
            if (!Intrinsics.areEqual(this.place, ((PlaceRecord)obj).place)) {
                ret = false;
            } else if (!Intrinsics.areEqual(this.usage, ((PlaceRecord)obj).usage)) {
                ret = false;
            } else if (!Intrinsics.areEqual(this.unfit, ((PlaceRecord)obj).unfit)) {
                ret = false;
            } else {
            }
        }
        return ret;
    }

    @Override
    public final int hashCode() {
        // Computes (place * 31 + usage) * 31 + unfit from the fields' hash codes, so it needs all
        // three fields to be non-null.
        return (this.unfit.hashCode() + (this.usage.hashCode() + this.place.hashCode() * 31) * 31);
    }

    @Override
    public final String toString() {
        return "Place(place=" + this.place + ", usage=" + this.usage + ", unfit=" + this.unfit + ")";
    }
}
