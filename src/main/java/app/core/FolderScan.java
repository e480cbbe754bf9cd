/*
 * Value type naming a folder by id, with equality and hash on the id alone and a
 * Scan(folderId=...) text form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Scan of the folder with the given id.
 */
public final class FolderScan implements Marker4 {

    public final String folderId;

    public FolderScan(String folderId) {
        // Rejects a null id at once, so hashCode can call folderId.hashCode without a null check.
        Intrinsics.checkNotNullParameter(folderId, "folderId");
        this.folderId = folderId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FolderScan)) return false;
        FolderScan otherScan = (FolderScan) other;
        if (!Intrinsics.areEqual(folderId, otherScan.folderId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return folderId.hashCode();
    }

    @Override
    public String toString() {
        return StringBuilders.concat("Scan(folderId=", folderId, ")");
    }
}
