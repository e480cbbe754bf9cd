/*
 * Bundles a FileStore, a MediaReader and a PlaylistIndex with a fresh DataHolder(23); only
 * directory is null-checked, so session and settings pass through unchecked.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class StorageHolder {
    public final FileStore directory;
    public final MediaReader session;
    public final PlaylistIndex settings;
    public final DataHolder cache;

    public StorageHolder(FileStore directory, MediaReader session, PlaylistIndex settings) {
        Intrinsics.checkNotNullParameter(directory, "directory");
        this.directory = directory;
        this.session = session;
        this.settings = settings;
        this.cache = new DataHolder(23);
    }
}
