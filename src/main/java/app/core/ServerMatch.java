package app.core;

/**
 * What a new search found for a saved media server: the server at its saved address, the server
 * at another address, or no such server.
 */
public enum ServerMatch {
    SAME,
    MOVED,
    NOT_FOUND
}
