package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * One group (category) of a source's catalogue, named by the provider's group id. Two
 * collections are equal when their ids are.
 */
public final class CatalogCollection implements MediaFrame {
    public final String id;

    public CatalogCollection(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof CatalogCollection && Intrinsics.areEqual(this.id, ((CatalogCollection) other).id);
    }

    @Override
    public final int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public final String toString() {
        return "Collection(id=" + this.id + ")";
    }
}
