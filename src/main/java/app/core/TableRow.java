/*
 * Immutable id and label pair with value equality; both fields are null-checked in the
 * constructor.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TableRow {

    public final String id;

    public final String label;

    public TableRow(String id, String label) {
        Intrinsics.checkNotNullParameter(id, "");
        Intrinsics.checkNotNullParameter(label, "label");
        this.id = id;
        this.label = label;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TableRow)) return false;
        TableRow row = (TableRow) other;
        // Intrinsics.areEqual compares with equals, so rows with equal strings match even as
        // different objects.
        if (!Intrinsics.areEqual(this.id, row.id)) return false;
        if (!Intrinsics.areEqual(this.label, row.label)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: id a and label b give 97 * 31 + 98 = 3105.
        int hash = this.id.hashCode() * 31;
        return this.label.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return CommonUtils.concatStrings("Row(id=", this.id, ", label=", this.label, ")");
    }
}
