/*
 * Value object for where playback should resume: the multiview choice, a position and whether it
 * was playing.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ResumeState {
    public final MultiviewChoice choice; public final long position; public final boolean playing;
    public ResumeState(MultiviewChoice choice, long position, boolean playing) { this.choice = choice; this.position = position; this.playing = playing; }
    /**
     * Equal only when choice, position and playing all match; choice is compared with
     * Intrinsics.areEqual, which treats two nulls as equal.
     */
    @Override public final boolean equals(Object other) { if (this==other) return true; if (!(other instanceof ResumeState)) return false; ResumeState r=(ResumeState)other; if (!Intrinsics.areEqual(this.choice, r.choice)) return false; if (this.position != r.position) return false; return this.playing == r.playing; }
    /**
     * Folds the long's high half into its low half and maps playing to 1231 or 1237 like
     * Boolean.hashCode; with choice hash h, position 5 and playing true the result is (h*31 +
     * 5)*31 + 1231.
     */
    @Override public final int hashCode() { int result; result=this.choice.hashCode()*31; long l = this.position; result+= (int)(l^(l>>>32)); return result*31 + (this.playing?1231:1237); }
    @Override public final String toString() { return "Resume(choice=" + this.choice + ", position=" + this.position + ", playing=" + this.playing + ")"; }
}
