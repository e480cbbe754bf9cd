package app.core;

/**
 * StorageState's companion, the holder its static members hang from in Kotlin callers.
 */
public final class StorageStateCompanion {
}
