/*
 * Immutable recording request whose times are stored twice, as startMs and endMs and again as
 * startTime and endTime, always with equal values.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/** A recording to schedule on a channel, with start and end times in milliseconds. */
public final class ScheduleRequest {
    public final String id;
    public final String sourceId;
    public final String channelId;
    public final String title;
    public final long startMs;
    public final long endMs;
    /** Start and end under the scheduling task's names. */
    public final long startTime;
    public final long endTime;

    public ScheduleRequest(long startMs, long endMs, String id, String sourceId, String channelId, String title) {
        // Null strings are rejected before any field is set. Note that the times come first in the
        // argument list, ahead of the ids.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.sourceId = sourceId;
        this.channelId = channelId;
        this.title = title;
        this.startMs = startMs;
        this.endMs = endMs;
        // The second pair mirrors the first and, being final, can never diverge from it.
        this.startTime = startMs;
        this.endTime = endMs;
    }

    /**
     * toString, hashCode and equals use only startMs and endMs; because the mirrored pair always
     * matches, leaving it out loses nothing.
     */
    public String toString() {
        return "ScheduleRequest(id=" + this.id + ", sourceId=" + this.sourceId + ", channelId=" + this.channelId + ", title=" + this.title + ", startMs=" + this.startMs + ", endMs=" + this.endMs + ')';
    }

    public int hashCode() {
        // Long.hashCode folds each 64-bit time into 32 bits by XORing its high and low halves
        // before it joins the 31-based combination.
        return (((((this.id.hashCode() * 31 + this.sourceId.hashCode()) * 31 + this.channelId.hashCode()) * 31 + this.title.hashCode()) * 31 + Long.hashCode(this.startMs)) * 31) + Long.hashCode(this.endMs);
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ScheduleRequest)) {
            return false;
        }
        ScheduleRequest scheduleRequest = (ScheduleRequest)object;
        if (!Intrinsics.areEqual(this.id, scheduleRequest.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceId, scheduleRequest.sourceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelId, scheduleRequest.channelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, scheduleRequest.title)) {
            return false;
        }
        // Times are compared after the strings, so equal requests must match on all six distinct
        // stored values.
        if (this.startMs != scheduleRequest.startMs) {
            return false;
        }
        return this.endMs == scheduleRequest.endMs;
    }
}
