package app.core;

/**
 * Thrown when a storage place conflicts with an existing one, which is kept
 * in {@link #conflict}.
 */
public final class PlaceConflictException extends Exception {
    public final StoragePlace conflict;

    public PlaceConflictException(StoragePlace storagePlace) {
        // The message is a fixed key, and the clashing place travels in conflict.
        super("storage.place_conflict");
        this.conflict = storagePlace;
    }
}
