/*
 * Immutable record tying a catalog item to an access gate, a usage type and an optional shelf
 * scope, with value equality, hashing and a text form. entry, gate and use are checked non-null at
 * construction, while shelf may be null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ShelfEntry {
    public final CatalogItem entry;
    public final AccessGate gate;
    public final CatalogScope shelf;
    public final UsageType use;

    public ShelfEntry(CatalogItem entry, AccessGate gate, UsageType use, CatalogScope shelf) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        Intrinsics.checkNotNullParameter(gate, "gate");
        Intrinsics.checkNotNullParameter(use, "use");
        this.entry = entry;
        this.gate = gate;
        this.use = use;
        this.shelf = shelf;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShelfEntry)) {
            return false;
        }
        ShelfEntry shelfEntry = (ShelfEntry) other;
        // gate and use are compared by reference, and entry and shelf with null-safe equals.
        return Intrinsics.areEqual(this.entry, shelfEntry.entry) && this.gate == shelfEntry.gate && this.use == shelfEntry.use && Intrinsics.areEqual(this.shelf, shelfEntry.shelf);
    }

    @Override
    public final int hashCode() {
        // The hash is ((entry * 31 + gate) * 31 + use) * 31 + shelf, where a null shelf counts as
        // 0.
        int hashCode = (this.use.hashCode() + ((this.gate.hashCode() + (this.entry.hashCode() * 31)) * 31)) * 31;
        CatalogScope catalogScope = this.shelf;
        return hashCode + (catalogScope == null ? 0 : catalogScope.hashCode());
    }

    @Override
    public final String toString() {
        return "Described(entry=" + this.entry + ", gate=" + this.gate + ", use=" + this.use + ", shelf=" + this.shelf + ")";
    }
}
