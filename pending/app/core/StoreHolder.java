package app.core;

/**
 * Thin wrapper that holds a reference to a {@link BackingStore}.
 */
public final class StoreHolder {
    /**
     * Final, so the holder always refers to the store given at construction.
     */
    public final BackingStore store;

    public StoreHolder(BackingStore store) {
        this.store = store;
    }
}
