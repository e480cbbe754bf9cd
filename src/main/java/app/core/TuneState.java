/*
 * Playback intent to tune to a channel, optionally with resume state, with value equality on both
 * fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TuneState implements PlaybackIntent {
    public final Channel channel;
    public final ResumeState2 resume;

    public TuneState(Channel channel, ResumeState2 resumeState2) {
        // The channel must not be null; resume may be null, and hashCode counts a null resume as
        // 0.
        Intrinsics.checkNotNullParameter(channel, "channel");
        this.channel = channel;
        this.resume = resumeState2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TuneState)) {
            return false;
        }
        TuneState tuneState = (TuneState) obj;
        // areEqual compares with equals and treats two null resumes as equal.
        return Intrinsics.areEqual(this.channel, tuneState.channel) && Intrinsics.areEqual(this.resume, tuneState.resume);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.channel.hashCode() * 31;
        ResumeState2 resumeState2 = this.resume;
        return hashCode + (resumeState2 == null ? 0 : resumeState2.hashCode());
    }

    @Override
    public final String toString() {
        return "Tune(channel=" + this.channel + ", resume=" + this.resume + ")";
    }
}
