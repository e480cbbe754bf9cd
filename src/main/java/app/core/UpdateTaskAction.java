package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Removes a reminder from the task list, run under the edits lock: a stale revision is refused,
 * a pending reminder loses its alarm first. Answers whether a reminder was removed.
 */
public final class UpdateTaskAction implements ResultTask {
    public final RecordingProvider provider;
    public final String id;
    public final RequestAudience audience;
    public final ResultTask action;
    public final String revision;

    public UpdateTaskAction(RecordingProvider provider, String id, RequestAudience audience, ResultTask action, String revision) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        Intrinsics.checkNotNullParameter(id, "id");
        this.provider = provider;
        this.id = id;
        this.audience = audience;
        this.action = action;
        this.revision = revision;
    }

    public UpdateTaskAction(RecordingProvider provider, String id, RequestAudience audience, String revision, ResultTask action) {
        this(provider, id, audience, action, revision);
    }

    @Override
    public final Object call() {
        RecordingScheduler3 scheduler = this.provider.database;
        TvTask task = scheduler.getTask(this.id);
        if (task == null || task.getKind() != ReminderKind.REMIND) {
            return Boolean.FALSE;
        }
        RecordingProvider.syncIfRemote(this.provider, task, this.audience);
        if (this.revision != null && !this.revision.equals(RecordingProvider.taskKey(task))) {
            throw new IllegalStateException("reminder_conflict");
        }
        this.action.call();
        if (task.getState() == ItemStatus.PENDING) {
            scheduler.cancelAlarm(task);
        }
        scheduler.removeTask(this.id);
        return Boolean.TRUE;
    }
}
