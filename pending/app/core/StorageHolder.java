package app.core;

import app.core.WL;

public final class StorageHolder {
    public final FileStore directory;
    public final MediaReader session;
    public final PlaylistIndex settings;
    public final DataHolder cache;

    public StorageHolder(FileStore directory, MediaReader session, PlaylistIndex settings) {
        WL.p(directory, "directory");
        this.directory = directory;
        this.session = session;
        this.settings = settings;
        this.cache = new DataHolder(23);
    }
}
