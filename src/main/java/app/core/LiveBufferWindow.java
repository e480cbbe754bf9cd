/*
 * Holds a buffered span bounded by startMs and edgeMs, a playback start, a ready flag and a gap
 * list. computeWindow maps a requested limit and offset into a WindowResult.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class LiveBufferWindow {
    public final long startMs;
    public final long edgeMs;
    public final long playbackStartMs;
    public final boolean ready;
    public final GapList gaps;

    public LiveBufferWindow(long startMs, long edgeMs, long playbackStartMs, boolean ready, GapList gaps) {
        Intrinsics.checkNotNullParameter(gaps, "gaps");
        this.startMs = startMs;
        this.edgeMs = edgeMs;
        this.playbackStartMs = playbackStartMs;
        this.ready = ready;
        this.gaps = gaps;
    }

    /** Clamps the requested position into the buffered span and resolves it through the gap list. */
    public final WindowResult computeWindow(long limitMs, long offsetMs, long timestampMs) {
        // live is the distance from playbackStartMs to the shifted edge, floored at 0.
        long live = (this.gaps.shiftMs + this.edgeMs) - this.playbackStartMs;
        if (live < 0) {
            live = 0;
        }
        // A negative limitMs means no limit; a limit can only shorten live, never lengthen it.
        Long limit = limitMs >= 0 ? Long.valueOf(limitMs) : null;
        if (limit != null) {
            long limitValue = limit.longValue();
            if (limitValue <= live) {
                live = limitValue;
            }
        }
        long absolute = this.playbackStartMs + live;
        // delay is how far the chosen point sits behind the shifted edge. Example: shift 0, edge
        // 10000, playbackStart 4000 and limit 3000 give live 3000, absolute 7000 and delay 3000.
        // With offset 500 and timestamp 100000, resolve gets 7500 and the third result value is
        // 97500.
        long delay = (this.gaps.shiftMs + this.edgeMs) - absolute;
        if (delay < 0) {
            delay = 0;
        }
        long expectedEndMs = absolute + offsetMs;
        GapList gapList = this.gaps;
        long consumed = gapList.resolve(expectedEndMs);
        // The ready flag holds only if the resolved position lies between startMs and edgeMs
        // inclusive.
        return new WindowResult(consumed, this.startMs, timestampMs - delay + offsetMs, this.ready && consumed <= this.edgeMs && this.startMs <= consumed, delay);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveBufferWindow)) {
            return false;
        }
        LiveBufferWindow other = (LiveBufferWindow) obj;
        return this.startMs == other.startMs
                && this.edgeMs == other.edgeMs
                && this.playbackStartMs == other.playbackStartMs
                && this.ready == other.ready
                && Intrinsics.areEqual(this.gaps, other.gaps);
    }

    public final int hashCode() {
        long start = this.startMs;
        long edge = this.edgeMs;
        // Each long is folded as in Long.hashCode, and the boolean uses Boolean.hashCode's 1231
        // and 1237.
        int result = ((int) (start ^ (start >>> 32))) * 31 + ((int) (edge ^ (edge >>> 32)));
        long playbackStart = this.playbackStartMs;
        return (((result * 31) + ((int) (playbackStart ^ (playbackStart >>> 32)))) * 31
                + (this.ready ? 1231 : 1237))
                * 31 + this.gaps.entries.hashCode();
    }

    public final String toString() {
        StringBuilder sb = StringBuilders.start(this.startMs, "LiveBufferWindow(startMs=", ", edgeMs=");
        sb.append(this.edgeMs);
        StringBuilders.appendValue(sb, ", playbackStartMs=", this.playbackStartMs, ", ready=");
        sb.append(this.ready);
        sb.append(", gaps=");
        sb.append(this.gaps);
        sb.append(")");
        return sb.toString();
    }
}
