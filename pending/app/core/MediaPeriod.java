/*
 * Contract for a media period that is prepared with a callback, exposes its track groups, binds
 * selected tracks to sample streams, and discards, re-evaluates and seeks its buffer by position.
 */
package app.core;

public interface MediaPeriod extends SeekableTimeline {
    void prepare(MediaPeriodCallback callback, long positionUs);
    void maybeThrowPrepareError();
    TrackGroupArray getTrackGroups();
    long selectTracks(Player3[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);
    void discardBuffer(long positionUs);
    long reevaluateBuffer(long positionUs);
    long getBufferedPositionUs();
    long seekToUs(long positionUs, SeekParameters parameters);
}
