/*
 * Task that clears BackupManager's lifecycleObserver and returns Unit. With kind 0 it first
 * removes the "backup:operation" layer from the main activity's layer host; any other kind only
 * clears the observer.
 */
package app.core;

import bg.orbit.tv.MainActivity;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PendingOperationReset
implements ResultTask {
    public final int kind;
    public final BackupManager owner;

    public PendingOperationReset(BackupManager backupManager, int kind) {
        this.kind = kind;
        this.owner = backupManager;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                BackupManager backupManager = this.owner;
                // The owner's context must be a MainActivity with a non-null layer host; otherwise
                // the cast or checkNotNull throws and the observer stays set.
                LayerHost layerHost = ((MainActivity) backupManager.context).getLayerHost();
                Intrinsics.checkNotNull(layerHost);
                layerHost.removeLayer("backup:operation");
                backupManager.lifecycleObserver = null;
                break;
            }
            default:
                this.owner.lifecycleObserver = null;
                break;
        }
        return Unit.INSTANCE;
    }
}
