/*
 * Keeps the polling state for timing an AudioTrack: a timestamps helper built on the track, the
 * track's sample rate, a wrapper, and a state number. The state number sets how often to poll. The
 * constructor starts in state 0, which clears the last readings and restarts the state clock.
 */
package app.core;

import android.media.AudioTrack;

public final class AudioTrackTimer {
    public final AudioTrackTimestamps timestamps;
    public final int sampleRate;
    public final MultiWrapper wrapper;
    public int state;
    public long stateStartTimeUs;
    public long pollIntervalUs;
    public long lastSystemTimeUs;
    public long lastPositionFrames;
    public long initialTimestampUs;

    public AudioTrackTimer(AudioTrack audioTrack, MultiWrapper multiWrapper) {
        this.timestamps = new AudioTrackTimestamps(audioTrack);
        this.sampleRate = audioTrack.getSampleRate();
        this.wrapper = multiWrapper;
        updateState(0);
    }

    /**
     * Maps state to a poll interval in microseconds: 0 and 1 poll every 10 ms, 2 and 3 every 10 s,
     * and 4 every 500 ms. Any other value throws IllegalStateException after state has already
     * been stored.
     */
    public final void updateState(int i) {
        this.state = i;
        if (i != 0) {
            if (i != 1) {
                if (i == 2 || i == 3) {
                    this.pollIntervalUs = 10000000;
                } else if (i != 4) {
                    throw new IllegalStateException();
                } else {
                    this.pollIntervalUs = 500000;
                }
            } else {
                this.pollIntervalUs = 10000;
            }
        } else {
            // Only state 0 resets the readings and the start time; moving to 1 to 4 keeps them as
            // they were.
            this.lastSystemTimeUs = 0;
            this.lastPositionFrames = -1;
            this.initialTimestampUs = -9223372036854775807L;
            // System.nanoTime is monotonic, so a change to the wall clock does not move the state
            // start; dividing by 1000 converts it to microseconds.
            this.stateStartTimeUs = System.nanoTime() / 1000;
            this.pollIntervalUs = 10000;
        }
    }
}
