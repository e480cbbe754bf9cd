/*
 * Mutable per-track timestamp state. The AudioTrack and one AudioTimestamp object are fixed at
 * construction, while the position, time, validity and reset fields start at zero or false and are
 * public for callers to update.
 */
package app.core;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

public final class AudioTrackTimestamps {
    public long framePositionBase;
    public long lastFramePosition;
    public long lastNanoTime;
    public boolean timestampValid;
    public long resetPosition;
    public final AudioTrack audioTrack;
    public final AudioTimestamp timestamp;

    public AudioTrackTimestamps(AudioTrack audioTrack) {
        this.audioTrack = audioTrack;
        this.timestamp = new AudioTimestamp();
    }
}
