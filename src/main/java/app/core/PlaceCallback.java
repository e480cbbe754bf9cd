package app.core;

/**
 * A follow-up on one saved storage place, run from the storage screen. Kind 0, after a rename whose
 * check failed (its message is already shown), opens the rename form for the place again. Kind 6,
 * the Remove entry of the removal confirmation, removes the place off the main thread (waiting up to
 * 10 s for the storage worker, as the storage API's confirmed removal does) and reports the outcome
 * through StorageStateHandler's removal branch, which then refreshes the screen; a failure shows its
 * error message.
 */
public final class PlaceCallback implements ResultTask {
    public final StorageController controller;
    public final StoragePlace place;
    public final int kind;

    public PlaceCallback(StorageController controller, StoragePlace place, int kind) {
        this.controller = controller;
        this.place = place;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        StorageController controller = this.controller;
        StoragePlace place = this.place;
        switch (this.kind) {
            case 0:
                controller.showRenameDialog(place);
                break;
            default:
                RecordingStore store = controller.storage;
                String id = place.getId();
                controller.runAsync(() -> store.worker.submitAndWait(10000L, new FolderRefreshTask(store, id, 0)),
                        new StorageStateHandler(controller, 9), new StorageStateHandler(controller, 3));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
