package app.core;

/**
 * The result sections of the search screen. Films and series can load more pages.
 */
public enum SearchSection {
    MOVIES,
    SHOWS,
    CHANNELS,
    PROGRAMMES
}
