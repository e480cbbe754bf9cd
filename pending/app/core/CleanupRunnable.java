/*
 * Runs one of two cleanup actions on a shared BackupSessionManager, picked by kind. Both actions
 * hold the manager's monitor, so the cursor map and cleanupTask field change together for any
 * other code that locks the same object. Kind 0 tears everything down. Any other kind clears the
 * pending task, evicts expired cursors and schedules the next cleanup.
 */
package app.core;

import java.util.Iterator;
import java.util.concurrent.Future;
import kotlin.jvm.internal.Intrinsics;

public final class CleanupRunnable implements Runnable {
    public final int kind;
    public final BackupSessionManager owner;

    public CleanupRunnable(BackupSessionManager backupSessionManager, int i) {
        this.kind = i;
        this.owner = backupSessionManager;
    }

    /**
     * Cancels with false, so a cleanup that is already running is not interrupted. Then it closes
     * every ArchiveWriter before clearing the map, so no writer is dropped while still open.
     */
    private final void releaseAll() {
        synchronized (this.owner) {
            Future future = this.owner.cleanupTask;
            if (future != null) {
                future.cancel(false);
            }
            this.owner.cleanupTask = null;
            Iterable values = this.owner.cursors.values();
            Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
            Iterator it = values.iterator();
            while (it.hasNext()) {
                ((ArchiveWriter) it.next()).close();
            }
            this.owner.cursors.clear();
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                releaseAll();
                return;
            default:
                synchronized (this.owner) {
                    // The task that fired is this runnable, so the field is cleared before the
                    // sweep and the reschedule.
                    this.owner.cleanupTask = null;
                    this.owner.evictExpiredCursors();
                    this.owner.scheduleCleanup();
                }
                return;
        }
    }
}
