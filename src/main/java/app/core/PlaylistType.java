/*
 * Playlist source kinds, each carrying a lowercase key string. entries returns one DocumentList
 * built from values() when the enum is initialised.
 */
package app.core;

public enum PlaylistType {
    M3U("m3u"),
    XTREAM("xtream"),
    STALKER("stalker"),
    OTHER("other");

    private static final DocumentList entries = CommonUtils3.createEnumSerializer(values());
    private final String key;

    PlaylistType(String str) {
        this.key = str;
    }

    public static DocumentList entries() {
        return entries;
    }

    public final String getKey() {
        return this.key;
    }
}
