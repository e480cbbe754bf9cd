/*
 * An immutable value holding a non-null category name, compared by that name.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class LocalCategory implements Marker11 {
    public final String category;

    public LocalCategory(String category) {
        // A null category is rejected at construction, which hashCode relies on.
        Intrinsics.checkNotNullParameter(category, "category");
        this.category = category;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality and hashCode use only category, so instances with the same name match as map
        // keys.
        if (this != other) {
            return (other instanceof LocalCategory) && Intrinsics.areEqual(this.category, ((LocalCategory) other).category);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.category.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilders.concat("Local(category=", this.category, ")");
    }
}
