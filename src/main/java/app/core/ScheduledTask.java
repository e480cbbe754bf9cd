/*
 * Immutable pair of a TvTask and a nullable Boolean exactAlarmAllowed, compared by both fields.
 * toString labels it Scheduled instead of using the class name.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduledTask {
    public final TvTask task;
    public final Boolean exactAlarmAllowed;

    public ScheduledTask(TvTask task, Boolean exactAlarmAllowed) {
        this.task = task;
        this.exactAlarmAllowed = exactAlarmAllowed;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduledTask)) {
            return false;
        }
        ScheduledTask scheduledTask = (ScheduledTask) obj;
        return Intrinsics.areEqual(this.task, scheduledTask.task) && Intrinsics.areEqual(this.exactAlarmAllowed, scheduledTask.exactAlarmAllowed);
    }

    public final int hashCode() {
        // task is dereferenced here, so hashCode needs a non-null task. A null flag adds 0, while
        // true and false add Boolean's 1231 and 1237.
        int hashCode = this.task.hashCode() * 31;
        Boolean bool = this.exactAlarmAllowed;
        return hashCode + (bool == null ? 0 : bool.hashCode());
    }

    public final String toString() {
        return "Scheduled(task=" + this.task + ", exactAlarmAllowed=" + this.exactAlarmAllowed + ")";
    }
}
