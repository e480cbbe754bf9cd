/*
 * Wraps another media period and shifts its timeline by offsetUs. Positions going in lose the
 * offset before they reach the wrapped period, and times coming back gain it. The class also acts
 * as the wrapped period's callback and forwards its events, with itself as source, to the callback
 * given in prepare. prepare must therefore run before the wrapped period reports anything.
 */
package app.core;

public final class TimeOffsetMediaPeriod implements MediaPeriod, MediaPeriodCallback {
    public final MediaPeriod wrapped;
    public MediaPeriodCallback pendingCallback;
    public final long offsetUs;

    public TimeOffsetMediaPeriod(MediaPeriod mediaPeriod, long j) {
        this.wrapped = mediaPeriod;
        this.offsetUs = j;
    }

    @Override
    public final void continueLoading(MediaPeriod mediaPeriod) {
        MediaPeriodCallback mediaPeriodCallback = this.pendingCallback;
        // Throws NullPointerException if prepare has not yet stored a callback.
        mediaPeriodCallback.getClass();
        mediaPeriodCallback.continueLoading(this);
    }

    @Override
    public final long getBufferedPositionUs() {
        long bufferedPositionUs = this.wrapped.getBufferedPositionUs();
        // The end-of-source sentinel passes through unshifted, because adding the offset would turn
        // it into a real time.
        return bufferedPositionUs == Long.MIN_VALUE ? Long.MIN_VALUE : bufferedPositionUs + this.offsetUs;
    }

    @Override
    public final long getDuration() {
        long duration = this.wrapped.getDuration();
        // Duration and position pass the end sentinel through unshifted, the same way the buffered
        // position does.
        return duration == Long.MIN_VALUE ? Long.MIN_VALUE : duration + this.offsetUs;
    }

    @Override
    public final long getPosition() {
        long position = this.wrapped.getPosition();
        return position == Long.MIN_VALUE ? Long.MIN_VALUE : position + this.offsetUs;
    }

    @Override
    public final TrackGroupArray getTrackGroups() {
        return this.wrapped.getTrackGroups();
    }

    @Override
    public final boolean isPlaying() {
        return this.wrapped.isPlaying();
    }

    @Override
    public final boolean isSupported(LoadingInfo loadingInfo) {
        long j = loadingInfo.positionUs;
        PlaybackTiming playbackTiming = new PlaybackTiming(0);
        playbackTiming.speed = loadingInfo.speed;
        playbackTiming.durationUs = loadingInfo.durationUs;
        // Only the position is shifted; speed and duration are copied unchanged. Example: with
        // offset 5,000,000 a position of 7,000,000 reaches the wrapped period as 2,000,000.
        playbackTiming.positionUs = j - this.offsetUs;
        return this.wrapped.isSupported(new LoadingInfo(playbackTiming));
    }

    @Override
    public final void maybeThrowPrepareError() {
        this.wrapped.maybeThrowPrepareError();
    }

    @Override
    public final void onContinueLoadingRequested(SeekableTimeline source) {
        LoaderCallback loaderCallback = this.pendingCallback;
        loaderCallback.getClass();
        loaderCallback.onContinueLoadingRequested(this);
    }

    @Override
    public final void prepare(MediaPeriodCallback mediaPeriodCallback, long j) {
        this.pendingCallback = mediaPeriodCallback;
        // Registers this object, not the caller's callback, with the wrapped period, so its events
        // come back here to be relayed.
        this.wrapped.prepare(this, j - this.offsetUs);
    }

    @Override
    public final long reevaluateBuffer(long j) {
        long j2 = this.offsetUs;
        return this.wrapped.reevaluateBuffer(j - j2) + j2;
    }

    @Override
    public final long seekToUs(long j, SeekParameters seekParameters) {
        long j2 = this.offsetUs;
        // Example: with offset 1,000,000, seeking to 4,000,000 makes the wrapped period seek to
        // 3,000,000. If it lands at 3,000,000, the caller gets 4,000,000 back.
        return this.wrapped.seekToUs(j - j2, seekParameters) + j2;
    }

    @Override
    public final long selectTracks(Player3[] player3Arr, boolean[] zArr, SampleStream[] sampleStreamArr, boolean[] zArr2, long j) {
        SampleStream[] sampleStreamArr2 = new SampleStream[sampleStreamArr.length];
        for (int i = 0; i < sampleStreamArr.length; i++) {
            // Unwraps each caller stream to the inner stream the wrapped period knows. A slot must
            // hold a ClippedSampleStream or null, or the cast fails.
            ClippedSampleStream clippedSampleStream = (ClippedSampleStream) sampleStreamArr[i];
            sampleStreamArr2[i] = clippedSampleStream != null ? clippedSampleStream.sampleStream : null;
        }
        MediaPeriod mediaPeriod = this.wrapped;
        long j2 = this.offsetUs;
        // Passes the inner streams and the shifted position to the wrapped period, which updates
        // sampleStreamArr2 in place.
        long selectTracks = mediaPeriod.selectTracks(player3Arr, zArr, sampleStreamArr2, zArr2, j - j2);
        int i2 = 0;
        // Writes the results back into the caller's array. A null result becomes null, and a new
        // inner stream gets a fresh ClippedSampleStream carrying the offset.
        while (i2 < sampleStreamArr.length) {
            SampleStream sampleStream = sampleStreamArr2[i2];
            if (sampleStream == null) {
                sampleStreamArr[i2] = null;
            } else {
                SampleStream sampleStream2 = sampleStreamArr[i2];
                // When the inner stream is unchanged, the slot keeps its existing wrapper object.
                if (sampleStream2 == null || ((ClippedSampleStream) sampleStream2).sampleStream != sampleStream) {
                    sampleStreamArr[i2] = new ClippedSampleStream(sampleStream, j2);
                }
            }
            i2++;
        }
        return selectTracks + j2;
    }

    @Override
    public final void setPosition(long j) {
        this.wrapped.setPosition(j - this.offsetUs);
    }

    @Override
    public final void discardBuffer(long j) {
        this.wrapped.discardBuffer(j - this.offsetUs);
    }
}
