package app.core;

import bg.orbit.tv.recording.RecordingService;

import kotlin.Unit;

/**
 * A recording's first part is on disk: the task is saved with its playlist (under the part folder,
 * if any), so the recording plays while it runs; from then on a failure is not retried.
 */
public final class RecordingStarted implements Converter {
    public final BooleanHolder noRetry;
    public final Wrapper task;
    public final Wrapper prefix;
    public final RecordingService service;

    public RecordingStarted(BooleanHolder noRetry, Wrapper task, Wrapper prefix, RecordingService service) {
        this.noRetry = noRetry;
        this.task = task;
        this.prefix = prefix;
        this.service = service;
    }

    @Override
    public final Object convert(Object name) {
        noRetry.value = true;
        // Mask 0x7EFF keeps every field but the file.
        TvTask started = TvTask.copy((TvTask) task.value, null, null, 0L, 0L, null, 0L, prefix.value + (String) name, null, null, null, null, 0x7EFF);
        task.value = started;
        service.store.saveTask(started);
        return Unit.INSTANCE;
    }
}
