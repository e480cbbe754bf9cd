package app.core;

/**
 * The listener a Media3 NetworkTypeObserver entry (WeakListenerHolderCopy) holds, as the app carried
 * it, moved here unchanged. Nothing in the app constructs it; the app uses the real Media3, so this copy
 * stays in pending/ and is not built.
 */
final class StoreHolderCopy {
    /** StoreHolder as it stood. */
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
}
