package app.core;

/**
 * One row of the storage overview: a volume (VolumeInfo), a saved place (PlaceInfo), or a film
 * folder whose place is gone (ActionItem).
 */
public interface StorageRow {
}
