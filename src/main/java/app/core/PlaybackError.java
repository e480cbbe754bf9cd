/*
 * Seven playback failure kinds, with a private entry list built from values().
 */
package app.core;

public enum PlaybackError {
    NO_HANDLER,
    INVALID_TRAILER,
    PROXY_UNSUPPORTED,
    HEADERS_UNSUPPORTED,
    STREAM_UNSUPPORTED,
    RESOLVE_FAILED,
    OPEN_FAILED;

    private static final EnumEntryList entries = EnumEntryFactory.of(values());

}
