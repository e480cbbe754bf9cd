package app.core;

/**
 * How long a source's catalogue pages are kept in the page cache: not at all (Stalker portals),
 * until the viewer refreshes (M3U, Xtream), or for an hour (media servers).
 */
public enum CacheMode {
    NOTHING,
    UNTIL_REFRESH,
    AN_HOUR
}
