package app.core;

/**
 * A storage overview row for a saved place.
 */
public interface PlaceInfo extends StorageRow {
}
