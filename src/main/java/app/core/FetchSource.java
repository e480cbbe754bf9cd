package app.core;

/**
 * Where a value that AppUtils2.loadWithFallback returns came from: fetched because the source is
 * always live, the saved copy, fetched again on request, fetched because the saved copy was missing
 * or stale, or the saved copy after a network failure.
 */
public enum FetchSource {
    LIVE,
    SAVED,
    REFETCHED,
    FETCHED,
    FALLBACK
}
