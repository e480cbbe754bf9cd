/*
 * A value key made of a kind and a source id, both of which must be non-null. Two keys are equal
 * when their kinds are the same reference and their ids are equal.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


/**
 * Identifies one catalog by its kind and the id of its source.
 */
public final class CatalogKey implements Marker22 {
    public final ItemType kind;
    public final String sourceId;

    /**
     * The parameters come in the order sourceId then kind, the reverse of the field order, so
     * callers must not swap them.
     */
    public CatalogKey(String sourceId, ItemType kind) {
        // Both checks throw at once on null, so equals and hashCode can rely on non-null fields.
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        this.kind = kind;
        this.sourceId = sourceId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CatalogKey)) {
            return false;
        }
        CatalogKey that = (CatalogKey) other;
        if (this.kind != that.kind) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceId, that.sourceId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the kind's hash plus the id's hash, built from the same two fields
        // that equals compares.
        return this.sourceId.hashCode() + (this.kind.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Catalog(kind=" + this.kind + ", sourceId=" + this.sourceId + ")";
    }
}
