package app.core;

/**
 * A detail carried by a LibraryChange, telling listeners what changed beyond the keys.
 */
public interface EventMarker {
}
