/*
 * An immutable value holding a list of rows and an empty flag, with equality, hashing and toString
 * built from both fields. The one-argument constructor sets empty to false.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class Category {

    public final List rows;
    public final boolean empty;

    public Category(List rows) {
        this.rows = rows;
        this.empty = false;
    }

    public Category(List rows, boolean empty) {
        this.rows = rows;
        this.empty = empty;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Category)) return false;

        Category category = (Category) other;

        // Intrinsics.areEqual is null-safe, so two null row lists compare equal.
        if (!Intrinsics.areEqual(rows, category.rows)) return false;
        if (empty != category.empty) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are Boolean.hashCode's values. Empty rows with empty = true give 1 * 31 +
        // 1231 = 1262. rows must be non-null here.
        return rows.hashCode()*31 + (empty ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "Category(rows=" + rows + ", empty=" + empty + ")";
    }
}
