/*
 * Value object pairing a required ref string with a Converter; equality, hashing and text are all
 * built from both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ExportRef implements Marker4 {
    public final String ref;
    public final Converter copy;

    public ExportRef(String ref, Converter copy) {
        Intrinsics.checkNotNullParameter(ref, "ref");
        this.ref = ref;
        this.copy = copy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Equal only to another ExportRef whose ref is equal and whose copy compares equal.
            return (obj instanceof ExportRef) && Intrinsics.areEqual(this.ref, ((ExportRef) obj).ref) && this.copy.equals(((ExportRef) obj).copy);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses 31 * ref hash + copy hash, so objects that equals matches hash alike.
        return this.copy.hashCode() + (this.ref.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Export(ref=" + this.ref + ", copy=" + this.copy + ")";
    }
}
