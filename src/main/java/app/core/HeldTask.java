/*
 * Value object describing a held task by stream kind, name, optional task id and title. Equality
 * and hashing cover all four fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class HeldTask {
    public final StreamKind kind;
    public final String name;
    /**
     * The only nullable field; a null id matches only another null id.
     */
    public final String taskId;
    public final String title;

    public HeldTask(StreamKind kind, String name, String taskId, String title) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(title, "title");
        this.kind = kind;
        this.name = name;
        this.taskId = taskId;
        this.title = title;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HeldTask)) {
            return false;
        }
        HeldTask heldTask = (HeldTask) other;
        return this.kind == heldTask.kind && Intrinsics.areEqual(this.name, heldTask.name) && Intrinsics.areEqual(this.taskId, heldTask.taskId) && Intrinsics.areEqual(this.title, heldTask.title);
    }

    public final int hashCode() {
        // Combines the kind and name hashes; the result below is then built from taskId and title.
        int hash = StringBuilders.hashStep(this.kind.hashCode() * 31, 31, this.name);
        String taskId = this.taskId;
        // A null taskId adds 0 before the running value is multiplied by 31 and the title's hash
        // is added.
        return this.title.hashCode() + ((hash + (taskId == null ? 0 : taskId.hashCode())) * 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("Held(kind=");
        builder.append(this.kind);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", taskId=");
        // Produces text such as "Held(kind=LIVE, name=a, taskId=null, title=b)".
        return CommonUtils.appendAll(builder, this.taskId, ", title=", this.title, ")");
    }
}
