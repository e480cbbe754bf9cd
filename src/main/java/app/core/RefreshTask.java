package app.core;

/**
 * The storage screen's background read (kind 0): the overview of places, roles, folders, volumes
 * and grants as they are now.
 */
public final class RefreshTask implements ResultTask {
    public final StorageController controller;
    public final int kind;

    public RefreshTask(StorageController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        // The flag is cleared as the read starts, so a change made meanwhile asks for a new one.
        this.controller.refreshing.set(false);
        return this.controller.storage.createQuery();
    }
}
