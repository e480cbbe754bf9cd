package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Equality covers all six fields, while toString shows only the id.
 */
public final class FilmFolder {
    public final String category;
    public final String folderId;
    /** The folder id, under the name the multiview tabs use. */
    public final String id;
    public final int itemCount;
    public final String name;
    public final RecordingDestination source;
    public final long updatedAt;

    public FilmFolder(String id, String name, String category, int itemCount, long updatedAt, RecordingDestination source) {
        this.folderId = id;
        this.id = this.folderId;
        this.name = name;
        this.category = category;
        this.itemCount = itemCount;
        this.updatedAt = updatedAt;
        this.source = source;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilmFolder)) {
            return false;
        }
        FilmFolder filmFolder = (FilmFolder) obj;
        if (!Intrinsics.areEqual(this.folderId, filmFolder.folderId) || !Intrinsics.areEqual(this.name, filmFolder.name) || !Intrinsics.areEqual(this.category, filmFolder.category) || this.itemCount != filmFolder.itemCount || this.updatedAt != filmFolder.updatedAt || !Intrinsics.areEqual(this.source, filmFolder.source)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // hashCode needs a non-null folderId, since it is dereferenced directly. name goes through
        // hashStep, and category and source hash to 0 when null.
        int hash = StringBuilders.hashStep(this.folderId.hashCode() * 31, 31, this.name);
        String category = this.category;
        int result = ((hash + (category == null ? 0 : category.hashCode())) * 31 + this.itemCount) * 31;
        long updatedAt = this.updatedAt;
        RecordingDestination source = this.source;
        // The long is folded to an int by XORing its two halves. Example: 0x100000002 gives 1 ^ 2
        // = 3.
        return (result + (int) (updatedAt ^ updatedAt >>> 32)) * 31 + (source != null ? source.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return StringBuilders.concat("FilmFolder(", this.folderId, ")");
    }
}
