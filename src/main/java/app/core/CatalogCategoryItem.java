/*
 * Immutable catalog category entry pairing an optional selection and title with a required
 * stableTag. equals compares all three fields. hashCode mixes the selection's hash, the title
 * through StringBuilders.combineHash, and the stableTag.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class CatalogCategoryItem {
    public final Marker11 selection;
    public final String title;
    public final String stableTag;

    public CatalogCategoryItem(Marker11 selection, String title, String stableTag) {
        super();
        // Only stableTag is checked for null. selection and title may be null, and equals and
        // hashCode handle null for both.
        Intrinsics.checkNotNullParameter(stableTag, "stableTag");
        this.selection = selection;
        this.title = title;
        this.stableTag = stableTag;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof CatalogCategoryItem)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.selection, ((CatalogCategoryItem)other).selection)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.title, ((CatalogCategoryItem)other).title)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.stableTag, ((CatalogCategoryItem)other).stableTag)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // A null selection contributes 0 before it is multiplied by 31, and stableTag's hash is
        // added last.
        return this.stableTag.hashCode() + StringBuilders.combineHash((this.selection == null ? 0 : this.selection.hashCode()) * 31, 31, this.title);
    }

    @Override
    public final String toString() {
        return StringBuilders.finish(new StringBuilder("CatalogCategoryItem(selection=").append(this.selection).append(", title=").append(this.title).append(", stableTag="), this.stableTag, ")");
    }
}
