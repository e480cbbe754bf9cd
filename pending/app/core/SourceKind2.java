package app.core;

public enum SourceKind2 {
    M3U,
    XTREAM,
    STALKER,
    JELLYFIN,
    DLNA;

    /**
     * Built once from values(); getEntries always returns this same object.
     */
    private static final DocumentList ENTRIES = CommonUtils3.createEnumSerializer(values());

    public static DocumentList getEntries() {
        return ENTRIES;
    }
}
