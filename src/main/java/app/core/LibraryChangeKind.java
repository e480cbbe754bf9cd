package app.core;

/**
 * A LibraryChange detail saying only that something changed, with nothing more to tell: what the
 * storage registry sends when its places change.
 */
public enum LibraryChangeKind implements EventMarker {
    DEFAULT
}
