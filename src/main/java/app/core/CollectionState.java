/*
 * Wraps one CatalogCollection as a Marker11 state. equals, hashCode and toString all delegate to
 * that collection, so two states holding equal collections are equal and hash alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionState implements Marker11 {

    public final CatalogCollection collection;

    public CollectionState(CatalogCollection collection) {
        // Rejecting null here is what lets hashCode call collection.hashCode() without a null
        // check.
        Intrinsics.checkNotNullParameter(collection, "collection");
        this.collection = collection;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CollectionState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.collection, ((CollectionState) obj).collection)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.collection.hashCode();
    }

    @Override
    public final String toString() {
        return "Collection(collection=" + this.collection + ")";
    }
}
