/*
 * Value type pairing a catalog page with the time in milliseconds it was saved; equality, hashing
 * and string form all use both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * A catalog page together with the time it was saved.
 */
public final class SavedCatalogPage {
    public final CatalogPage page;
    public final long savedAtMs;

    public SavedCatalogPage(CatalogPage page, long savedAtMs) {
        this.page = page;
        this.savedAtMs = savedAtMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SavedCatalogPage)) {
            return false;
        }
        SavedCatalogPage savedCatalogPage = (SavedCatalogPage) obj;
        if (!Intrinsics.areEqual(this.page, savedCatalogPage.page)) {
            return false;
        }
        // Timestamps must match exactly, so the same page saved at two different times gives two
        // unequal values.
        return this.savedAtMs == savedCatalogPage.savedAtMs;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit timestamp into an int by XORing its high and low halves, the same way
        // Long.hashCode does.
        return (this.page.hashCode() * 31) + ((int) (this.savedAtMs ^ (this.savedAtMs >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SavedCatalogPage(page=");
        stringBuilder.append(this.page);
        stringBuilder.append(", savedAtMs=");
        stringBuilder.append(this.savedAtMs);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
