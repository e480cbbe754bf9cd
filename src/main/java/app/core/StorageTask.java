package app.core;

/**
 * A storage job StorageController runs off the main thread. Kind 4, the only one created (the place
 * menu's Check entry), checks a saved place: it waits for the store's check of the place and
 * answers its AccessMode (READ_WRITE, or READ_ONLY when the place could not be written). A place
 * that is gone by then throws PlaceGoneException.
 */
public final class StorageTask implements ResultTask {
    public final StorageController controller;
    public final StoragePlace place;
    public final int kind;

    public StorageTask(StorageController controller, StoragePlace place, int kind) {
        this.controller = controller;
        this.place = place;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        // RecordingStore.stopRecording queues the place check; its result is the AccessMode.
        return Tasks.await(controller.storage.stopRecording(place.getId()), new ValueSupplier2(1));
    }
}
