package app.core;

import kotlin.Unit;

/**
 * The film library's folder actions. Kind 0 adds a folder: the user picks a storage place for
 * films and names the folder there. Kind 1 shows the folders to manage. Kind 2, run on the
 * library's worker, lists the folders with their film counts and storage.
 */
public final class MovieFolderAction implements ResultTask {
    public final MovieFoldersController controller;
    public final int kind;

    public MovieFolderAction(MovieFoldersController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        MovieFoldersController controller = this.controller;
        switch (kind) {
            case 0:
                controller.libraryRepo.convert(new StorageSettingsHandler(controller, 2));
                return Unit.INSTANCE;
            case 1:
                controller.refreshFolders();
                return Unit.INSTANCE;
            default:
                StorageState state = new StorageRegistry(controller.context, 0).getState();
                return ((RecordingStore) controller.prefs.delegate).buildFolderEntries(state);
        }
    }
}
