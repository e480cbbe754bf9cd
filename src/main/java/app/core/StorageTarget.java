/*
 * Lists the storage destinations, each with an optional media category (null for the last five), a
 * writes flag and a packed flag mask. The public-facing three-argument constructor decodes that
 * mask into the volumes and appFolders booleans through the private four-argument one.
 */
package app.core;

public enum StorageTarget {
    RECORDINGS(MediaCategory.RECORDINGS, true, 12),
    TIMESHIFT(MediaCategory.TIMESHIFT, true, 12),
    LOGOS(MediaCategory.LOGOS, false, 12),
    EXPORT(MediaCategory.EXPORT, true, 4),
    FILMS(null, false, 8),
    BACKUP_SAVE(null, true, 12),
    BACKUP_RESTORE(null, false, 12),
    DOWNLOAD(null, true, 4),
    PLAYLIST(null, false, 4);

    /**
     * Built once from values(), so getEntries returns the same instance on every call.
     */
    private static final DocumentList $ENTRIES = CommonUtils3.createEnumSerializer(values());
    public static final RoleLookup Companion = new RoleLookup();
    private final boolean appFolders;
    private final MediaCategory role;
    private final boolean volumes;
    private final boolean writes;

    // Bit 4 marks volumes, bit 8 marks app folders
    StorageTarget(MediaCategory role, boolean writes, int flags) {
        // With 12 (8 + 4) both flags are true. EXPORT's 4 sets volumes only, and FILMS's 8 sets
        // appFolders only.
        this(role, writes, (flags & 4) != 0, (flags & 8) != 0);
    }

    public static DocumentList getEntries() {
        return $ENTRIES;
    }

    public final boolean getAppFolders() {
        return this.appFolders;
    }

    /** The same as getRole. */
    public final MediaCategory getCategory() {
        return getRole();
    }

    public final MediaCategory getRole() {
        return this.role;
    }

    public final boolean getVolumes() {
        return this.volumes;
    }

    public final boolean getWrites() {
        return this.writes;
    }

    private StorageTarget(MediaCategory role, boolean writes, boolean volumes, boolean appFolders) {
        this.role = role;
        this.writes = writes;
        this.volumes = volumes;
        this.appFolders = appFolders;
    }
}
