/*
 * Holds one item's watch progress as an immutable value: id, position, duration, completed flag
 * and update time. Value equality and hashing cover all five fields, so two instances with the
 * same values behave as one key in sets and maps.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class MediaWatchState {
    private final String id;
    private final long position;
    private final long duration;
    private final boolean completed;
    private final long updated;

    /**
     * A null id is rejected by checkNotNullParameter with an exception, so getId and hashCode can
     * rely on it being non-null.
     */
    public MediaWatchState(String id, long position, long duration, boolean completed, long updated) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.position = position;
        this.duration = duration;
        this.completed = completed;
        this.updated = updated;
    }

    public final boolean isCompleted() {
        return this.completed;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final String getId() {
        return this.id;
    }

    public final long getPosition() {
        return this.position;
    }

    public final long getUpdated() {
        return this.updated;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaWatchState)) {
            return false;
        }
        MediaWatchState watch = (MediaWatchState) other;
        // Every field must match; two states for the same id that differ only in updated are not
        // equal.
        if (Intrinsics.areEqual(this.id, watch.id) && this.position == watch.position && this.duration == watch.duration && this.completed == watch.completed && this.updated == watch.updated) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int as (value ^ (value >>> 32)), and the boolean counts as
        // 1231 or 1237. The fields are combined with a multiplier of 31, in the same order equals
        // compares them. Example: a position of 1 and a position of 2^32 both fold to 1, so they
        // produce the same contribution.
        int i = this.id.hashCode() * 31;
        long position = this.position;
        long duration = this.duration;
        int hashCode = (((((i + ((int) (position ^ (position >>> 32)))) * 31) + ((int) (duration ^ (duration >>> 32)))) * 31) + (this.completed ? 1231 : 1237)) * 31;
        long updated = this.updated;
        return hashCode + ((int) (updated ^ (updated >>> 32)));
    }

    @Override
    public final String toString() {
        String id = this.id;
        long position = this.position;
        long duration = this.duration;
        boolean completed = this.completed;
        long updated = this.updated;
        // The printed label is "MediaWatch", not the class name, so logs show that prefix.
        StringBuilder sb = new StringBuilder("MediaWatch(id=");
        sb.append(id);
        sb.append(", position=");
        sb.append(position);
        sb.append(", duration=");
        sb.append(duration);
        sb.append(", completed=");
        sb.append(completed);
        sb.append(", updated=");
        sb.append(updated);
        sb.append(")");
        return sb.toString();
    }
}
