/*
 * Holds an immutable set of ten playback fields captured at one timestamp. It has a timeline, an
 * index, a position and a millisecond position, a second "current" set of the same four, and a
 * duration. equals and hashCode cover all ten fields, so two snapshots compare equal only when
 * every field matches, and such snapshots also share a hash.
 */
package app.core;

import androidx.media3.common.Timeline;

import java.util.Objects;

public final class SessionSnapshot {
    public final long timestamp;
    public final Timeline timeline;
    public final int index;
    public final PlaybackPosition position;
    public final long positionMs;
    public final Timeline currentTimeline;
    public final int currentIndex;
    public final PlaybackPosition currentPosition;
    public final long currentPositionMs;
    public final long durationMs;

    public SessionSnapshot(long timestamp, Timeline timeline, int index, PlaybackPosition position, long positionMs, Timeline currentTimeline, int currentIndex, PlaybackPosition currentPosition, long currentPositionMs, long durationMs) {
        this.timestamp = timestamp;
        this.timeline = timeline;
        this.index = index;
        this.position = position;
        this.positionMs = positionMs;
        this.currentTimeline = currentTimeline;
        this.currentIndex = currentIndex;
        this.currentPosition = currentPosition;
        this.currentPositionMs = currentPositionMs;
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class; null or any other type gives false.
        if (obj != null && SessionSnapshot.class == obj.getClass()) {
            SessionSnapshot other = (SessionSnapshot) obj;
            // Primitive fields are compared first so that cheap mismatches short-circuit.
            // Reference fields use Objects.equals, so two null timelines or positions count as
            // equal.
            if (this.timestamp == other.timestamp && this.index == other.index && this.positionMs == other.positionMs && this.currentIndex == other.currentIndex && this.currentPositionMs == other.currentPositionMs && this.durationMs == other.durationMs && Objects.equals(this.timeline, other.timeline) && Objects.equals(this.position, other.position) && Objects.equals(this.currentTimeline, other.currentTimeline) && Objects.equals(this.currentPosition, other.currentPosition)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same ten fields that equals compares, boxing the primitives; null references
        // are accepted.
        return Objects.hash(Long.valueOf(this.timestamp), this.timeline, Integer.valueOf(this.index), this.position, Long.valueOf(this.positionMs), this.currentTimeline, Integer.valueOf(this.currentIndex), this.currentPosition, Long.valueOf(this.currentPositionMs), Long.valueOf(this.durationMs));
    }
}
