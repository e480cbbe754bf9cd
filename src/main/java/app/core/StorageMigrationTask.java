/*
 * Runs one of two storage-registry jobs for a RecordingStore, chosen by kind in call, and returns
 * a Boolean telling whether anything changed. Registry file work happens under the shared
 * StorageRegistry.lock, while change notifications are sent after the lock is released.
 */
package app.core;

import java.io.File;
import java.util.Map;
import kotlin.collections.ArraysKt;

/**
 * kind 0 sets a corrupted storage registry file aside. Any other kind restores pending storage
 * places and tells the library that film folders' places changed.
 */
public final class StorageMigrationTask implements ResultTask {
    public final int kind;
    public final RecordingStore owner;

    public StorageMigrationTask(RecordingStore recordingStore, int i) {
        this.kind = i;
        this.owner = recordingStore;
    }

    /**
     * Renames the corrupted storage-places.enc to a name StoragePlaces.nextUnreadableName picks
     * from the current file listing, bumps the static registry version and drops the cached
     * registry; a failed rename throws IllegalStateException before the cache is touched. Returns
     * false when nothing was corrupted.
     */
    private final Object setAsideStoragePlaces() {
        StorageRegistry registry = this.owner.store;
        Object obj = StorageRegistry.lock;
        boolean setAside = false;
        synchronized (obj) {
            File file = new File(registry.context.getFilesDir(), "storage-places.enc");
            if (registry.hasCorruptedRegistry()) {
                String[] list = registry.context.getFilesDir().list();
                // A null listing is treated as an empty directory.
                if (list == null) {
                    list = new String[0];
                }
                if (!file.renameTo(new File(registry.context.getFilesDir(), StoragePlaces.nextUnreadableName(ArraysKt.toList(list))))) {
                    throw new IllegalStateException("storage_places_not_set_aside");
                }
                StorageRegistry.version++;
                StorageRegistry.cachedRegistry = null;
                setAside = true;
            }
        }
        if (setAside) {
            registry.notifyChanged();
        }
        return setAside;
    }

    @Override // app.core.ResultTask
    public final Object call() {
        switch (this.kind) {
            case 0:
                return setAsideStoragePlaces();
            default:
                RecordingStore recordingStore = this.owner;
                StorageRegistry registry = recordingStore.store;
                // Initialization comes before recovery; a null result from recoverRegistry means
                // nothing is pending, and no listener is notified.
                StorageCarryOver.ensureInitialized(registry.context);
                Map pending;
                synchronized (StorageRegistry.lock) {
                    pending = registry.recoverRegistry();
                }
                if (pending == null) {
                    return false;
                }
                registry.notifyChanged();
                recordingStore.folderStore.updateFolderNames(pending);
                recordingStore.changes.dispatch(new bg.orbit.tv.LibraryChange(kotlin.collections.SetsKt.emptySet(), null, null, null, kotlin.collections.CollectionsKt.listOf(FilmsChangedEvent.INSTANCE), 14));
                return true;
        }
    }
}
