/*
 * Value object for a resume point where either field may be null; equality and hashing cover both
 * fields, and toString prints them as Resume(...).
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/** A resume point: where the playhead was, and whether the stream was playing. */
public final class ResumeState2 {

    /** Playhead position, ms. */
    public final Long positionMs;

    /** Playing state. */
    public final Boolean playWhenReady;

    public ResumeState2(Long positionMs, Boolean playWhenReady) {
        this.positionMs = positionMs;
        this.playWhenReady = playWhenReady;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResumeState2)) {
            return false;
        }
        ResumeState2 that = (ResumeState2) other;
        if (!Intrinsics.areEqual(this.positionMs, that.positionMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playWhenReady, that.playWhenReady)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Long pos = this.positionMs;
        // Null fields hash as 0, and the result is 31 times the position hash plus the flag hash,
        // so two nulls give 0.
        int result = pos != null ? pos.hashCode() : 0;
        result = result * 31;
        Boolean playing = this.playWhenReady;
        return result + (playing != null ? playing.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Resume(positionMs=" + this.positionMs + ", playWhenReady=" + this.playWhenReady + ")";
    }
}
