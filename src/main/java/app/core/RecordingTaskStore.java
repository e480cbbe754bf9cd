package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * The recordings' side of the task store that edits go through: it finds a recording by id and
 * revision under the edits lock; database, scheduler and store name the same scheduler.
 */
public final class RecordingTaskStore {
    /** The JSON form a task's revision is taken from. */
    public static final Codec encoder = new Codec();

    public final RecordingScheduler3 database;
    public final RecordingScheduler3 scheduler;
    public final RecordingScheduler3 store;
    public final LockedCache edits;

    public RecordingTaskStore(RecordingScheduler3 database, LockedCache edits) {
        Intrinsics.checkNotNullParameter(database, "database");
        Intrinsics.checkNotNullParameter(edits, "edits");
        this.database = database;
        this.scheduler = database;
        this.store = database;
        this.edits = edits;
    }

    /**
     * The recording with this id; a revision, when given, must still be the recording's, or the
     * edit is refused as a conflict.
     */
    public final TvTask findTask(String id, String revision) {
        Intrinsics.checkNotNullParameter(id, "id");
        TvTask task = this.database.getTask(id);
        if (task == null || task.getKind() != ReminderKind.RECORD) {
            throw new IllegalStateException("recording_not_found");
        }
        if (revision != null && !revision.equals(RecordingProvider.taskKey(task))) {
            throw new IllegalStateException("recording_conflict");
        }
        return task;
    }
}
