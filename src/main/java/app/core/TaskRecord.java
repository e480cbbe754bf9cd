package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * What a capture left on disk: the bytes kept, the bytes dropped because storage fell behind,
 * the playlist's name, and whether the recording is incomplete (bytes dropped or the writer gave
 * up).
 */
public final class TaskRecord {
    public final long detail;
    public final long droppedBytes;
    public final String name;
    public final boolean incomplete;

    public TaskRecord(long bytes, long droppedBytes, String name, boolean incomplete) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.detail = bytes;
        this.droppedBytes = droppedBytes;
        this.name = name;
        this.incomplete = incomplete;
    }

    /**
     * The status is CANCELLED or COMPLETE depending on cancelled, and the name is prefix followed
     * by outcome.name. An incomplete outcome also sets the "provider.record.incomplete" key;
     * otherwise that field is "".
     */
    public static TvTask finishTask(TvTask task, TaskRecord outcome, boolean cancelled, String prefix) {
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        return TvTask.copy(task, null, null, 0L, 0L, cancelled ? ItemStatus.CANCELLED : ItemStatus.COMPLETE, outcome.detail, prefix.concat(outcome.name),
                outcome.incomplete ? "provider.record.incomplete" : "", null, null, null, 31807);
    }

    @Override
    public final String toString() {
        return "TaskRecord(bytes=" + detail + ", droppedBytes=" + droppedBytes + ", name=" + name + ", incomplete=" + incomplete + ")";
    }
}
