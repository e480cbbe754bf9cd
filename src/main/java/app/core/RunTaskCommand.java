package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Watches what a recording task records, as far as the task's access allows. */
public final class RunTaskCommand implements PlaybackIntent {
    public final TvTask task;

    public RunTaskCommand(TvTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        this.task = task;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof RunTaskCommand && task.equals(((RunTaskCommand) other).task);
    }

    @Override
    public int hashCode() {
        return task.hashCode();
    }

    @Override
    public String toString() {
        return "RunTask(task=" + task + ")";
    }
}
