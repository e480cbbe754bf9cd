/*
 * Value wrapper for a ReminderKind. Equality compares the kinds by reference, and the hash is the
 * kind's hash or 0 for null, so two filters with a null kind are equal.
 */
package app.core;

public final class TaskFilter {
    public final ReminderKind kind;

    public TaskFilter(ReminderKind kind) {
        this.kind = kind;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaskFilter)) {
            return false;
        }
        TaskFilter filter = (TaskFilter) other;
        return this.kind == filter.kind;
    }

    @Override
    public final int hashCode() {
        ReminderKind kind = this.kind;
        if (kind == null) {
            return 0;
        }
        return kind.hashCode();
    }

    @Override
    public final String toString() {
        return "TaskFilter(kind=" + this.kind + ")";
    }
}
