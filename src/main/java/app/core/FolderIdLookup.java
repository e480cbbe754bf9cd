package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Under the edits lock: the id of the film folder that reads from a destination, or null.
 */
public final class FolderIdLookup implements ResultTask {
    public final RecordingStore store;
    public final RecordingDestination destination;
    public final int kind;

    public FolderIdLookup(RecordingStore store, RecordingDestination destination, int kind) {
        this.store = store;
        this.destination = destination;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        for (Object item : this.store.buildFolderEntries(this.store.store.getState())) {
            FilmFolder folder = (FilmFolder) item;
            if (Intrinsics.areEqual(folder.source, this.destination)) {
                return folder.folderId;
            }
        }
        return null;
    }
}
