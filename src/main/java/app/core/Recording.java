/*
 * An immutable pair of a required TvTask and an optional Channel. equals, hashCode and toString
 * are all derived from those two fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Recording implements ChannelState {
    public final TvTask task;
    public final Channel kept;

    public Recording(TvTask task, Channel kept) {
        Intrinsics.checkNotNullParameter(task, "task");
        this.task = task;
        this.kept = kept;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Recording)) {
            return false;
        }
        Recording recording = (Recording) obj;
        if (!Intrinsics.areEqual(this.task, recording.task)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kept, recording.kept)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.task.hashCode() * 31;
        Channel channel = this.kept;
        // A null kept channel contributes 0, so it hashes as task.hashCode() * 31.
        return i + (channel == null ? 0 : channel.hashCode());
    }

    @Override
    public final String toString() {
        return "Recording(task=" + this.task + ", kept=" + this.kept + ")";
    }
}
