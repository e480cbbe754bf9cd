/*
 * Value type for a change with an optional revision, a required title and a start and end time in
 * milliseconds. Equality requires all four to match, and hashCode and toString use the same
 * fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TaskChange {
    public final String revision;
    public final long startMs;
    public final String title;
    public final long endMs;

    /**
     * Arguments arrive as start, end, revision, title. Fields, equality and toString use the order
     * revision, title, start, end. A null title fails the not-null check.
     */
    public TaskChange(long startMs, long endMs, String revision, String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.revision = revision;
        this.title = title;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaskChange)) {
            return false;
        }
        TaskChange taskChange = (TaskChange) obj;
        if (Intrinsics.areEqual(this.revision, taskChange.revision) && Intrinsics.areEqual(this.title, taskChange.title) && this.startMs == taskChange.startMs && this.endMs == taskChange.endMs) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String revision = this.revision;
        // A null revision contributes 0. hashCombine then folds in the title, and each long is
        // reduced by XOR of its halves and mixed in with factor 31.
        int hash = StringBuilders.hashCombine((revision == null ? 0 : revision.hashCode()) * 31, 31, this.title);
        long startMs = this.startMs;
        long endMs = this.endMs;
        return (hash + (int) (startMs ^ (startMs >>> 32))) * 31 + (int) (endMs ^ (endMs >>> 32));
    }

    @Override
    public final String toString() {
        return CommonUtils.buildLabel("TaskChange(revision=", this.revision, ", title=", this.title, ", startMs=").append(this.startMs).append(", endMs=").append(this.endMs)
                .append(")").toString();
    }
}
