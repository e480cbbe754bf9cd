/*
 * Value key pairing a non-null sourceId with an ItemType kind. Two scopes are equal only when both
 * fields match, with kind compared by reference, and the hash mixes the same two fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogScope {
    public final String sourceId;
    public final ItemType kind;

    public CatalogScope(String sourceId, ItemType kind) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(kind, "kind");
        this.sourceId = sourceId;
        this.kind = kind;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof CatalogScope) {
            CatalogScope catalogScope = (CatalogScope) other;
            return Intrinsics.areEqual(this.sourceId, catalogScope.sourceId) && this.kind == catalogScope.kind;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // sourceId's hash times 31 plus kind's hash, so equal scopes always get equal hashes.
        return this.kind.hashCode() + (this.sourceId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "CatalogScope(sourceId=" + this.sourceId + ", kind=" + this.kind + ")";
    }
}
