package app.core;

public enum TrackType2 {
    AUDIO,
    SUBTITLE;

    /**
     * Built once from values(), which lists constants in declaration order: AUDIO, then SUBTITLE.
     */
    private static final DocumentList $ENTRIES = CommonUtils3.createEnumSerializer(values());

    public static DocumentList getEntries() {
        return $ENTRIES;
    }
}
