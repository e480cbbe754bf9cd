/*
 * Adapts a SessionCloser to ResultTask: call runs finishClose on the closer once and returns
 * Unit.INSTANCE.
 */
package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.recording.RecordingService;

import java.util.concurrent.ConcurrentHashMap;

import java.util.LinkedHashSet;
import kotlin.Unit;

public final class ClearStateTask implements ResultTask {

    public final SessionCloser clearer;
    /**
     * Selects the case in call; any int is accepted.
     */
    public final int taskId;

    public ClearStateTask(SessionCloser clearer, int taskId) {
        this.taskId = taskId;
        this.clearer = clearer;
    }

    @Override
    public final Object call() {
        int taskId = this.taskId;
        Unit unit = Unit.INSTANCE;
        SessionCloser clearer = this.clearer;
        // Every id, including unknown ones, reaches finishClose and returns Unit; no id throws
        // here.
        switch (taskId) {
            case 0:
                clearer.finishClose();
                return unit;
            case 1: {
                LinkedHashSet set = MainActivity.preserveKeys;
                clearer.finishClose();
                return unit;
            }
            case 2: {
                LinkedHashSet set2 = MainActivity.preserveKeys;
                clearer.finishClose();
                return unit;
            }
            default: {
                ConcurrentHashMap.KeySetView localIds =
                        RecordingService.recordingIds;
                clearer.finishClose();
                return unit;
            }
        }
    }
}
