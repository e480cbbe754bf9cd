/*
 * Thirteen remote-control keys; ENTRIES is built from values(), so it follows declaration order.
 */
package app.core;

public enum RemoteKey {
    GUIDE, CHANNELS, REWIND, PAUSE,
    FORWARD, AUDIO, SUBTITLES, FAVORITES,
    ARCHIVE, LIVE, MORE, SEARCH, SORT;

    private static final DocumentList ENTRIES = CommonUtils3.createEnumSerializer(values());
}
