/*
 * Value pairing a name with a StorageFolder; two entries are equal when both name and folder
 * match, and the hash combines the same two fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class FolderEntry {
    public final StorageFolder folder;
    public final String name;

    public FolderEntry(String name, StorageFolder folder) {
        this.name = name;
        this.folder = folder;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FolderEntry)) {
            return false;
        }
        FolderEntry that = (FolderEntry) other;
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.folder, that.folder)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // hashCode calls hashCode on name and folder directly, so both must be non-null here even
        // though equals accepts nulls through areEqual.
        int result = this.name.hashCode();
        return this.folder.hashCode() + (result * 31);
    }

    @Override
    public final String toString() {
        return "Folder(name=" + this.name + ", folder=" + this.folder + ")";
    }
}
