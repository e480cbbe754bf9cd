package app.core;

/**
 * Where one guide day stands: still loading, shown in full, shown in part, failed, empty, or
 * blocked because its source went away or is locked.
 */
public enum BrowsePhase {
    LOADING,
    READY,
    PARTIAL,
    ERROR,
    EMPTY,
    SOURCE_REMOVED,
    LOCKED
}
