package app.core;

import bg.orbit.tv.LibraryChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 refreshes one category's folders when its status confirms. Any other kind saves a set
 * holding just folderName and announces a film change.
 */
public final class FolderRefreshTask implements ResultTask {
    public final int kind;
    public final RecordingStore repository;
    public final String folderName;

    public FolderRefreshTask(RecordingStore storageService, String folderName, int kind) {
        this.kind = kind;
        this.repository = storageService;
        this.folderName = folderName;
    }

    @Override // app.core.Action
    public final Object call() {
        switch (this.kind) {
            case 0:
                RecordingStore storageService = this.repository;
                String folderName = this.folderName;
                RemovalResult folderStatus = storageService.getFolderStatus(folderName);
                StorageRegistry storageRegistry = storageService.store;
                // Only a ConfirmState status leads to an update. Any other status is returned with
                // nothing saved or dispatched.
                if (folderStatus instanceof ConfirmState) {
                    ArrayList entries = storageService.buildFolderEntries(storageRegistry.getState());
                    ArrayList matching = new ArrayList();
                    int size = entries.size();
                    int index = 0;
                    int entryIndex = 0;
                    while (entryIndex < size) {
                        Object entry = entries.get(entryIndex);
                        entryIndex++;
                        if (Intrinsics.areEqual(((FilmFolder) entry).category, folderName)) {
                            matching.add(entry);
                        }
                    }
                    ArrayList folderIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(matching, 10));
                    int matchingSize = matching.size();
                    while (index < matchingSize) {
                        Object entry = matching.get(index);
                        index++;
                        folderIds.add(((FilmFolder) entry).folderId);
                    }
                    // Duplicate ids collapse in the set before saving.
                    Set folderIdSet = CollectionsKt.toSet(folderIds);
                    TypedAction task = new TypedAction(folderName, 9);
                    storageRegistry.update(task);
                    storageService.folderStore.removeFolders(folderIdSet);
                    // The change event is dispatched last, after both the entries and the folder
                    // ids were written.
                    List events = CollectionsKt.listOf(FilmsChangedEvent.INSTANCE);
                    storageService.changes.dispatch(new LibraryChange(SetsKt.emptySet(), null, null, null, events, 14));
                }
                return folderStatus;
            default:
                RecordingStore storageService2 = this.repository;
                // Saves a set containing only this name.
                storageService2.folderStore.removeFolders(SetsKt.setOf(this.folderName));
                List events2 = CollectionsKt.listOf(FilmsChangedEvent.INSTANCE);
                storageService2.changes.dispatch(new LibraryChange(SetsKt.emptySet(), null, null, null, events2, 14));
                return kotlin.Unit.INSTANCE;
        }
    }
}
