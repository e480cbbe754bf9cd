/*
 * A programme item that wraps a TvTask. Equality, hash and text all defer to the task, so two
 * items with equal tasks are equal.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderItem implements ProgrammeItemType {
    public final TvTask task;

    public ReminderItem(TvTask tvTask) {
        // A null task fails here, so hashCode can call task.hashCode() without a null check.
        Intrinsics.checkNotNullParameter(tvTask, "task");
        this.task = tvTask;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReminderItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.task, ((ReminderItem) obj).task)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.task.hashCode();
    }

    @Override
    public final String toString() {
        return "ReminderItem(task=" + this.task + ")";
    }
}
