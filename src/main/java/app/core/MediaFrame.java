package app.core;

/**
 * The part of a source's film or series catalogue a grid shows: everything (AllFilter), the
 * viewer's watchlist (WatchlistFilter), the viewing history (HistoryKey) or one catalogue group
 * (CatalogCollection). Values compare by what they select.
 */
public interface MediaFrame {
}
