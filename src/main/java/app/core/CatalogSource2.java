/*
 * Holds one catalog source as a value made of four final fields (an id, a display name, an enabled
 * flag and an optional Offer), with equals, hashCode and toString each built from those same four
 * fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class CatalogSource2 {
    public final String sourceId;
    public final String sourceName;
    public final boolean enabled;
    public final Offer offers;

    /**
     * id and name must be non-null, because Kotlin's checkNotNullParameter throws before any field
     * is assigned; offers is not checked and may be null.
     */
    public CatalogSource2(String id, String name, boolean enabled, Offer offers) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.sourceId = id;
        this.sourceName = name;
        this.enabled = enabled;
        this.offers = offers;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CatalogSource2)) {
            return false;
        }
        CatalogSource2 that = (CatalogSource2) other;
        if (!Intrinsics.areEqual(this.sourceId, that.sourceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceName, that.sourceName)) {
            return false;
        }
        if (this.enabled != that.enabled) {
            return false;
        }
        if (!Intrinsics.areEqual(this.offers, that.offers)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the hash codes Boolean gives true and false, which keeps this hash in
        // step with the enabled comparison in equals.
        int result = (StringBuilders.addHashCode(this.sourceId.hashCode() * 31, 31, this.sourceName) + (this.enabled ? 1231 : 1237)) * 31;
        return (this.offers == null ? 0 : this.offers.hashCode()) + result;
    }

    @Override
    public final String toString() {
        // The label starts with "CatalogSource(" and has no 2 after it.
        return CommonUtils.buildLabel("CatalogSource(id=", this.sourceId, ", name=", this.sourceName, ", enabled=").append(this.enabled).append(", offers=").append(this.offers)
                .append(")").toString();
    }
}
