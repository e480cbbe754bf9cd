/*
 * Holds what a one-time recording starts from: a required title, a start in milliseconds, a length
 * in minutes and an optional task already scheduled, with startTime and duration repeating start
 * and length under the rule editor's names. Equality, hashing and the printed form use only the
 * four constructor values; since the two repeats always copy them, equal seeds also agree on
 * those.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class RecordingSeed {
    public final String title;
    public final long startMillis;
    public final int durationMinutes;
    /**
     * May be null; null equals only null and hashes as 0.
     */
    public final TvTask existingTask;
    /** Start and length under the rule editor's names. */
    public final long startTime;
    public final int duration;

    public RecordingSeed(String title, long startMillis, int durationMinutes, TvTask existingTask) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.startMillis = startMillis;
        this.durationMinutes = durationMinutes;
        this.existingTask = existingTask;
        this.startTime = startMillis;
        this.duration = durationMinutes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordingSeed)) {
            return false;
        }
        RecordingSeed recordingSeed = (RecordingSeed) obj;
        if (!Intrinsics.areEqual(this.title, recordingSeed.title)) {
            return false;
        }
        if (this.startMillis != recordingSeed.startMillis) {
            return false;
        }
        if (this.durationMinutes != recordingSeed.durationMinutes) {
            return false;
        }
        if (!Intrinsics.areEqual(this.existingTask, recordingSeed.existingTask)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The long start is folded into an int by XORing its high and low halves, as Long.hashCode
        // does; each later field is then mixed in with factor 31.
        int hashCode = (this.title.hashCode() * 31) + (int) (this.startMillis ^ (this.startMillis >>> 32));
        return ((this.durationMinutes + (hashCode * 31)) * 31) + (this.existingTask == null ? 0 : this.existingTask.hashCode());
    }

    @Override
    public final String toString() {
        return "OneTimeRecordingSeed(title=" + this.title + ", startMillis=" + this.startMillis + ", durationMinutes=" + this.durationMinutes + ", existingTask=" + this.existingTask + ")";
    }
}
