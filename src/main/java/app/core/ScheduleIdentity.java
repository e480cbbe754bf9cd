/*
 * Identifies one schedule entry by channel id plus start and end times; equality, hashing and the
 * text form all use these three values. The constructor's second argument becomes endMs.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleIdentity {
    public final long startMs;
    public final long endMs;
    public final String channelId;

    public ScheduleIdentity(long startMs, long entryId, String channelId) {
        // channelId is required, so a null throws here, and hashCode can call it without a check.
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        this.channelId = channelId;
        this.startMs = startMs;
        this.endMs = entryId;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduleIdentity)) {
            return false;
        }
        ScheduleIdentity wallpaper = (ScheduleIdentity) other;
        return Intrinsics.areEqual(this.channelId, wallpaper.channelId) && this.startMs == wallpaper.startMs && this.endMs == wallpaper.endMs;
    }

    public final int hashCode() {
        int result = this.channelId.hashCode() * 31;
        long o = this.startMs;
        // Each long is folded to an int with v ^ (v >>> 32), the same value Long.hashCode gives.
        // For example, startMs 1 contributes 1, and the running result becomes (h × 31 + 1) × 31,
        // where h is channelId's hash.
        result = (result + (int) (o ^ (o >>> 32))) * 31;
        long feedName = this.endMs;
        return result + (int) (feedName ^ (feedName >>> 32));
    }

    public final String toString() {
        Object value = this.channelId;
        long startMs = this.startMs;
        return "ScheduleIdentity(channelId=" + value + ", startMs=" + startMs + ", endMs=" + this.endMs + ")";
    }
}
