/*
 * Tracks the current audio tap entry, playback format and a state label, all volatile for reads
 * from other threads, and decides whether the format is accepted raw PCM.
 */
package app.core;

import androidx.media3.common.Format;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public final class PlaybackStateTracker {
    public final ResultTask clock;
    public volatile boolean enabled;
    public volatile AudioTapStream entry;
    public volatile Format format;
    public volatile String state;

    public PlaybackStateTracker(ResultTask clock) {
        this.clock = clock;
        this.state = "idle";
    }

    public final AudioTapStream getValidEntry() {
        AudioTapStream session = entry;
        if (session == null) return null;
        long now = ((Number) clock.call()).longValue();
        long age = now - session.lastActivity;
        // An entry counts as stale once its last activity is 15000 clock units old; age 14999
        // keeps it, 15000 drops it.
        if (age >= 15000L) return null;
        return session;
    }

    public final void invalidate(StateReason why) {
        Intrinsics.checkNotNullParameter(why, "why");
        String newState;
        switch (why) {
            case STREAM:
                newState = "stream_changed";
                break;
            case FORMAT:
                newState = "track_changed";
                break;
            default:
                throw new FormattedException(false);
        }
        // Every state change also drops the entry, so getValidEntry returns null until a new one
        // is set.
        state = newState;
        entry = null;
    }

    public final void setStateReason(String reason) {
        state = reason;
        entry = null;
    }

    public final boolean isPcmSupported() {
        if (!enabled) return false;
        Format fmt = format;
        if (fmt == null) return false;
        if (!Intrinsics.areEqual(fmt.sampleMimeType, "audio/raw")) return false;
        Integer bps = Integer.valueOf(fmt.pcmEncoding);
        // Accepts only encodings 2 and 4, sample rates 8000 to 192000 inclusive and 1 to 8
        // channels; for example 48000 Hz stereo with encoding 2 passes.
        if (!ArraysKt.toList(new Integer[]{2, 4}).contains(bps)) return false;
        int sampleRate = fmt.sampleRate;
        if (sampleRate < 8000 || sampleRate >= 192001) return false;
        int ch = fmt.channelCount;
        return ch >= 1 && ch < 9;
    }
}
