package app.core;

import bg.orbit.tv.recording.RecordingService;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * A recording's progress: each time its kept bytes change, the task is saved with them and its
 * ongoing notification shows them; from then on a failure is not retried.
 */
public final class RecordingBytes implements Converter {
    public final Object first;
    public final Object second;
    public final Object third;

    public RecordingBytes(BooleanHolder added, Wrapper task, RecordingService service) {
        this.first = added;
        this.second = task;
        this.third = service;
    }

    @Override
    public final Object convert(Object obj) {
        BooleanHolder added = (BooleanHolder) this.first;
        Wrapper ref = (Wrapper) this.second;
        RecordingService service = (RecordingService) this.third;
        long longValue = (Long) obj;
        ConcurrentHashMap.KeySetView<String, Boolean> keySetView = RecordingService.recordingIds;
        // added is set before the store is checked, so it stays true even when the
        // missing store aborts the save.
        added.value = true;
        TvTask task = TvTask.copy((TvTask) ref.value, null, null, 0L, 0L, null, longValue, null, null, null, null, null, 32639);
        // ref holds the copied task from here on. The notification reads it back from
        // ref so it shows the saved version.
        ref.value = task;
        TaskStore store = service.store;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("store");
            throw null;
        }
        store.saveTask(task);
        RecordingScheduler2.showTaskNotification(service, (TvTask) ref.value, false, 8);
        return Unit.INSTANCE;
    }
}
