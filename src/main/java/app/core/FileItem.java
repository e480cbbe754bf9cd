/*
 * Immutable value for one file-listing entry: a required name, an optional Uri, a directory flag,
 * a size and a modified time. Equality compares all five fields, and hashCode combines them in the
 * same order with multiplier 31.
 */
package app.core;

import android.net.Uri;
import kotlin.jvm.internal.Intrinsics;

public final class FileItem {
    public final boolean directory;
    public final long modified;
    public final String name;
    public final long size;
    public final Uri uri;

    public FileItem(String name, Uri uri, boolean directory, long size, long modified) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.uri = uri;
        this.directory = directory;
        this.size = size;
        this.modified = modified;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FileItem)) {
            return false;
        }
        FileItem fileItem = (FileItem) other;
        if (!Intrinsics.areEqual(this.name, fileItem.name) || !Intrinsics.areEqual(this.uri, fileItem.uri) || this.directory != fileItem.directory || this.size != fileItem.size || this.modified != fileItem.modified) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int nameHash = this.name.hashCode() * 31;
        // Booleans hash to 1231 or 1237 as Boolean.hashCode does, and a null uri contributes 0.
        int hash = (((this.uri == null ? 0 : this.uri.hashCode()) + nameHash) * 31 + (this.directory ? 1231 : 1237)) * 31;
        long size = this.size;
        long modified = this.modified;
        // Each long is folded to an int by XOR of its high and low halves, as Long.hashCode does.
        // For example, a size of 2^32+1 folds to 1 XOR 1, which is 0.
        return (hash + (int) (size ^ (size >>> 32))) * 31 + (int) (modified ^ (modified >>> 32));
    }

    @Override
    public final String toString() {
        // The label printed is "Item", not the class name.
        return "Item(name=" + this.name + ", uri=" + this.uri + ", directory=" + this.directory + ", size=" + this.size + ", modified=" + this.modified + ')';
    }
}
