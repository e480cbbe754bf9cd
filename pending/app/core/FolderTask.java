/*
 * Runs one of three folder actions on its MovieFoldersController, picked by kind each time call()
 * is invoked.
 */
package app.core;

import kotlin.Unit;

public final class FolderTask implements ResultTask {
     public final int kind;
     public final MovieFoldersController owner;

     public FolderTask(MovieFoldersController movieFoldersController, int i) {
          this.kind = i;
          this.owner = movieFoldersController;
     }

     @Override
     public final Object call() {
          switch (this.kind) {
               case 0:
                    MovieFoldersController controller = this.owner;
                    // Passes a StorageSettingsHandler bound to the same controller, with kind 2,
                    // to libraryRepo.b.
                    controller.libraryRepo.b(new StorageSettingsHandler(controller, 2));
                    return Unit.INSTANCE;
               case 1:
                    this.owner.refreshFolders();
                    return Unit.INSTANCE;
               default:
                    // Every kind other than 0 and 1 lands here and returns the folder entries
                    // built from store.n() instead of Unit.
                    RecordingStore recordingStore = (RecordingStore) this.owner.prefs.B;
                    return recordingStore.buildFolderEntries(recordingStore.store.n());
          }
     }
}
