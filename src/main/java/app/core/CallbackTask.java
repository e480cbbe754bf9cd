/*
 * Defers a single addForRole call on the stored controller with the stored category, returning
 * Unit when run.
 */
package app.core;

import kotlin.Unit;

public final class CallbackTask implements ResultTask {
    public final StorageController target;
    public final MediaCategory argument;
    public final int mode;

    public CallbackTask(StorageController storageController, MediaCategory mediaCategory, int callbackMode) {
        this.mode = callbackMode;
        this.target = storageController;
        this.argument = mediaCategory;
    }

    @Override
    public final Object call() {
        // Both branches make the same call, so mode does not change what happens.
        switch (this.mode) {
            case 0:
                target.addForRole(this.argument);
                return Unit.INSTANCE;
            default:
                target.addForRole(this.argument);
                return Unit.INSTANCE;
        }
    }
}
