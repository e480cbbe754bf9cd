package app.core;

import java.util.List;

/**
 * StorageFolder's shared checks: a folder path has at most 32 segments (StorageFolder.DEEPEST),
 * each a valid file name.
 */
public final class StorageFolderCompanion {
    /** The same as requireValidPath. */
    public final void validatePath(List path) {
        PathValidator.validatePath(path);
    }

    public final void requireValidPath(List path) {
        PathValidator.validatePath(path);
    }
}
