/*
 * Immutable value pairing a row's chip items with the selected chip, which may be null; equality,
 * hash and text all cover both fields.
 */
package app.core;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogChipRow {
    public final Object items;
    public final Marker11 selected;

    public CatalogChipRow(List items, Marker11 selected) {
        this.items = items;
        this.selected = selected;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof CatalogChipRow) && this.items.equals(((CatalogChipRow) other).items) && Intrinsics.areEqual(this.selected, ((CatalogChipRow) other).selected);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the items' hash times 31 plus the selected chip's hash, where a null
        // selection adds 0.
        int hashCode = this.items.hashCode() * 31;
        Marker11 marker11 = this.selected;
        return hashCode + (marker11 == null ? 0 : marker11.hashCode());
    }

    @Override
    public final String toString() {
        return "CatalogChipRow(items=" + this.items + ", selected=" + this.selected + ')';
    }
}
