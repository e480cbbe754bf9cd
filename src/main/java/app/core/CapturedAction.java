package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * The last step of deleting a recording, once its files are gone: the task leaves the store and
 * the rule plan is refreshed when a pending task was cancelled on the way.
 */
public final class CapturedAction implements ResultTask {
    public final TvTask task;
    public final boolean wasPending;
    public final RecordingTaskStore tasks;
    public final int kind;

    public CapturedAction(TvTask task, boolean wasPending, RecordingTaskStore tasks, int kind) {
        Intrinsics.checkNotNullParameter(task, "task");
        this.task = task;
        this.wasPending = wasPending;
        this.tasks = tasks;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        RecordingScheduler3 scheduler = this.tasks.database;
        scheduler.removeTask(this.task.getId());
        if (this.wasPending) {
            scheduler.scheduleRecording(null);
        }
        return new TaskResult(this.task, TaskResult.SETTLED);
    }
}
