package app.core;

import java.util.Objects;

/**
 * A task after a stop, cancel or delete, with what was done to it: 2 when a running recording was
 * asked to stop, 6 when the task was cancelled, deleted or left as it was.
 */
public final class TaskResult implements ActionResult {
    public static final int STOPPED = 2;
    public static final int SETTLED = 6;

    public final TvTask task;
    public final int code;
    /** The task, under the name the agent's handlers use. */
    public final TvTask recording;
    /** Whether a running recording was asked to stop. */
    public final boolean stopRequested;

    public TaskResult(TvTask task, int code) {
        this.task = task;
        this.code = code;
        this.recording = task;
        this.stopRequested = code == STOPPED;
    }

    /** Whether the task was settled (cancelled, deleted or left as it was) rather than stopped. */
    public final boolean getDeleted() {
        return this.code == SETTLED;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof TaskResult && Objects.equals(this.task, ((TaskResult) other).task) && this.code == ((TaskResult) other).code;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.task) * 31 + this.code;
    }

    @Override
    public final String toString() {
        return "TaskResult(task=" + this.task + ", code=" + this.code + ')';
    }
}
