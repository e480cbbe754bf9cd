/*
 * One task type for four RecordingService cleanups by key, chosen by kind. Kind 0 removes the key
 * from cancelledIds, 1 releases its wake lock, 2 removes it from recordingTasks, and any other
 * kind removes it from activeRecorders. Each returns Unit.
 */
package app.core;

import bg.orbit.tv.recording.RecordingService;
import kotlin.Unit;

public final class RecordingCleanupTask implements ResultTask {
    public final int kind;
    public final RecordingService service;
    public final String key;

    public RecordingCleanupTask(RecordingService service, String key, int kind) {
        this.kind = kind;
        this.service = service;
        this.key = key;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                this.service.cancelledIds.remove(this.key);
                return Unit.INSTANCE;
            case 1:
                RecordingService.releaseWakeLock(this.service, this.key);
                return Unit.INSTANCE;
            case 2:
                this.service.recordingTasks.remove(this.key);
                return Unit.INSTANCE;
            default:
                this.service.activeRecorders.remove(this.key);
                return Unit.INSTANCE;
        }
    }
}
