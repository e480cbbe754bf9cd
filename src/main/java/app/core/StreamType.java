package app.core;

/**
 * Stream kinds, each holding a lower-case string key from getKey. ENTRIES is built once from
 * values().
 */
public enum StreamType {
    LIVE("live"),
    ARCHIVE("archive"),
    VOD("vod"),
    RECORDING("recording");

    private static final DocumentList ENTRIES = CommonUtils3.createEnumSerializer(values());

    private final String key;

    StreamType(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
