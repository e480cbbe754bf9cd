package app.core;

import android.os.PowerManager;

import bg.orbit.tv.recording.RecordingService;

import kotlin.Unit;

/**
 * One step of RecordingService's wrap-up when it is destroyed: 0 cancels the recordings' jobs,
 * 1 stops their streams, 2 stops the recording threads, 3 releases the wake locks, 4 drops the
 * posted stop checks.
 */
public final class ServiceStep implements ResultTask {
    public final RecordingService service;
    public final int kind;

    public ServiceStep(RecordingService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                for (RequestHandle handle : service.recordingTasks.values()) {
                    handle.cancel();
                }
                break;
            case 1:
                for (StreamRecorder recorder : service.activeRecorders.values()) {
                    StreamRecorder.stopRecording(recorder);
                }
                break;
            case 2:
                service.executor.shutdownNow();
                break;
            case 3:
                for (PowerManager.WakeLock lock : service.wakeLocks.values()) {
                    if (lock.isHeld()) {
                        lock.release();
                    }
                }
                service.wakeLocks.clear();
                break;
            default:
                service.mainHandler.removeCallbacksAndMessages(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
