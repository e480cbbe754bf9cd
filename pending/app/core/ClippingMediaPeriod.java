/*
 * Wraps a child media period and confines what it reports to the window from startUs to endUs,
 * where an endUs of Long.MIN_VALUE means no end. Callers must call prepare first: it stores their
 * callback and passes this wrapper to the child, so the child's prepared and continue-loading
 * events come back through here and are forwarded with the wrapper in place of the child. Track
 * selection swaps caller-facing ClippedSampleStream wrappers for the child's own streams and back.
 * A pending initial discontinuity is set by the constructor, reshaped by selectTracks and reported
 * once by getBufferedPositionUs; -9223372036854775807 marks "none" throughout.
 */
package app.core;

public final class ClippingMediaPeriod
implements MediaPeriod,
MediaPeriodCallback {
    /**
     * Set by prepare; the forwarding callbacks dereference it, so they rely on prepare having run.
     */
    public MediaPeriodCallback callback;
    /**
     * Clip end in microseconds; Long.MIN_VALUE means the clip runs to the end of the child.
     */
    public long endUs;
    public final MediaPeriod mediaPeriod;
    /**
     * When non-null, maybeThrowPrepareError throws it and continue-loading requests are not
     * forwarded.
     */
    public IllegalClippingException pendingError;
    /**
     * Discontinuity position still to be reported, or -9223372036854775807 when none is pending.
     */
    public long pendingInitialDiscontinuityPositionUs;
    /**
     * Last position returned by getBufferedPositionUs, so the same clamped position is not
     * reported twice in a row.
     */
    public long lastDiscontinuityPositionUs;
    public long startUs;
    /**
     * Caller-facing wrappers, index-aligned with the stream array last passed to selectTracks.
     */
    public ClippedSampleStream[] sampleStreams;

    public ClippingMediaPeriod(MediaPeriod mediaPeriod, boolean enableInitialDiscontinuity, long startUs, long endUs) {
        this.mediaPeriod = mediaPeriod;
        this.sampleStreams = new ClippedSampleStream[0];
        // With the flag off, no initial discontinuity is pending from the start.
        long initialDiscontinuityUs = -9223372036854775807L;
        if (enableInitialDiscontinuity) {
            initialDiscontinuityUs = startUs;
        }
        this.pendingInitialDiscontinuityPositionUs = initialDiscontinuityUs;
        this.lastDiscontinuityPositionUs = -9223372036854775807L;
        this.startUs = startUs;
        this.endUs = endUs;
    }

    public final boolean isPendingInitialDiscontinuity() {
        return this.pendingInitialDiscontinuityPositionUs != -9223372036854775807L;
    }

    @Override
    public void prepare(MediaPeriodCallback mediaPeriodCallback, long positionUs) {
        this.callback = mediaPeriodCallback;
        // The child is given this wrapper, not the caller's callback, so its events pass through
        // onPrepared and onContinueLoadingRequested first.
        this.mediaPeriod.prepare(this, positionUs);
    }

    @Override
    public long getDuration() {
        long durationUs = this.mediaPeriod.getDuration();
        // The child's Long.MIN_VALUE passes through, and a value at or past a set endUs is also
        // turned into Long.MIN_VALUE. With endUs 5000000, a child value of 6000000 yields
        // Long.MIN_VALUE, while 4000000 is returned as is.
        if (durationUs != Long.MIN_VALUE) {
            long endUs = this.endUs;
            long endOfSource = Long.MIN_VALUE;
            if (!(endUs == endOfSource || durationUs < endUs)) {
                durationUs = endOfSource;
            }
        } else {
            durationUs = Long.MIN_VALUE;
        }
        return durationUs;
    }

    @Override
    public long getBufferedPositionUs() {
        // A pending initial discontinuity is used up here: it is cleared and recorded as the last
        // one, then the recursive call, which now takes the other branch, asks the child. A fresh
        // child position wins; otherwise the initial one is returned.
        if (this.isPendingInitialDiscontinuity()) {
            long initialDiscontinuityUs = this.pendingInitialDiscontinuityPositionUs;
            this.pendingInitialDiscontinuityPositionUs = -9223372036854775807L;
            this.lastDiscontinuityPositionUs = initialDiscontinuityUs;
            long nextDiscontinuityUs = this.getBufferedPositionUs();
            if (nextDiscontinuityUs != -9223372036854775807L) {
                return nextDiscontinuityUs;
            }
            return initialDiscontinuityUs;
        }
        // The child's position is clamped into the clip window and reported only if it differs
        // from the last one. With startUs 1000000 and endUs 3000000, a child value of 500000 gives
        // 1000000, and a repeat of that same value then gives -9223372036854775807.
        long discontinuityUs = this.mediaPeriod.getBufferedPositionUs();
        if (discontinuityUs != -9223372036854775807L) {
            long startUs = this.startUs;
            long endUs = this.endUs;
            long clampedUs = Math.max(discontinuityUs, startUs);
            if (endUs != Long.MIN_VALUE) {
                clampedUs = Math.min(clampedUs, endUs);
            }
            if (clampedUs != this.lastDiscontinuityPositionUs) {
                this.lastDiscontinuityPositionUs = clampedUs;
                return clampedUs;
            }
        }
        return -9223372036854775807L;
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return this.mediaPeriod.getTrackGroups();
    }

    @Override
    public boolean isPlaying() {
        return this.mediaPeriod.isPlaying();
    }

    @Override
    public long getPosition() {
        // Same end-of-clip mapping as getDuration.
        long positionUs = this.mediaPeriod.getPosition();
        if (positionUs != Long.MIN_VALUE) {
            long endUs = this.endUs;
            long endOfSource = Long.MIN_VALUE;
            if (!(endUs == endOfSource || positionUs < endUs)) {
                positionUs = endOfSource;
            }
        } else {
            positionUs = Long.MIN_VALUE;
        }
        return positionUs;
    }

    @Override
    public void onContinueLoadingRequested(MediaPeriod mediaPeriod) {
        // Requests are swallowed while a clipping error is pending; otherwise the callback sees
        // this wrapper, not the child.
        if (this.pendingError != null) {
            return;
        }
        MediaPeriodCallback mediaPeriodCallback = this.callback;
        mediaPeriodCallback.onContinueLoadingRequested(this);
    }

    @Override
    public void onPrepared(SeekableTimeline seekableTimeline) {
        // The argument must be a MediaPeriod or the cast throws; the callback is told about this
        // wrapper rather than the argument.
        MediaPeriod mediaPeriod = (MediaPeriod)seekableTimeline;
        SeekableTimelineCallback timelineCallback = this.callback;
        timelineCallback.onPrepared(this);
    }

    @Override
    public void maybeThrowPrepareError() {
        // A pending clipping error takes precedence over the child's own error. Whichever is
        // thrown, checked or not, leaves through sneakyThrow without being wrapped.
        try {
            IllegalClippingException illegalClippingException = this.pendingError;
            if (illegalClippingException != null) {
                throw illegalClippingException;
            }
            this.mediaPeriod.maybeThrowPrepareError();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public long selectTracks(Player3[] selections, boolean[] mayRetainStreamFlags, SampleStream[] sampleStreamArray, boolean[] streamResetFlags, long positionUs) {
        // On entry the caller's array must hold ClippedSampleStream instances or nulls. It is
        // rewritten in place with wrappers on exit, and the child only ever sees the unwrapped
        // streams.
        this.sampleStreams = new ClippedSampleStream[sampleStreamArray.length];
        final SampleStream[] childStreams = new SampleStream[sampleStreamArray.length];
        for (int i = 0; i < sampleStreamArray.length; i++) {
            ClippedSampleStream stream = (ClippedSampleStream)sampleStreamArray[i];
            this.sampleStreams[i] = stream;
            childStreams[i] = stream != null ? stream.childStream : null;
        }
        long seekUs = this.mediaPeriod.selectTracks(selections, mayRetainStreamFlags, childStreams, streamResetFlags, positionUs);
        long endUs = this.endUs;
        // The child's answer is kept no earlier than the requested position and no later than a
        // set end. With positionUs 2000000 and endUs 10000000, 1500000 becomes 2000000 and
        // 12000000 becomes 10000000.
        long clampedUs = Math.max(seekUs, positionUs);
        if (endUs != Long.MIN_VALUE) {
            clampedUs = Math.min(clampedUs, endUs);
        }
        long discontinuityUs;
        // A pending initial discontinuity moves to the clamped position, and it is always kept
        // when the child landed earlier than requested.
        if (this.isPendingInitialDiscontinuity()) {
            discontinuityUs = clampedUs;
            if (seekUs >= positionUs) {
                // The discontinuity is kept only if a selected format is not made of sync samples alone.
                boolean keep = false;
                // A child position of exactly 0 drops the discontinuity regardless of the formats.
                if (seekUs != 0L) {
                    for (Player3 selection : selections) {
                        if (selection != null) {
                            Format format = selection.getSelectedFormat();
                            if (!MimeTypes.allSamplesAreSyncSamples(format.sampleMimeType, format.codecs)) {
                                keep = true;
                                break;
                            }
                        }
                    }
                }
                if (!keep) {
                    discontinuityUs = -9223372036854775807L;
                }
            }
        } else {
            discontinuityUs = -9223372036854775807L;
        }
        this.pendingInitialDiscontinuityPositionUs = discontinuityUs;
        // Wrappers are rebuilt only for slots whose child stream changed, so unchanged slots keep
        // their wrapper and its state; slots the child left empty become null.
        for (int i = 0; i < sampleStreamArray.length; i++) {
            SampleStream childStream = childStreams[i];
            if (childStream == null) {
                this.sampleStreams[i] = null;
            } else {
                ClippedSampleStream stream = this.sampleStreams[i];
                if (stream == null || stream.childStream != childStream) {
                    this.sampleStreams[i] = new ClippedSampleStream(this, childStream);
                }
            }
            sampleStreamArray[i] = this.sampleStreams[i];
        }
        return clampedUs;
    }

    @Override
    public long reevaluateBuffer(long positionUs) {
        int n = 0;
        // Any pending initial discontinuity is dropped and each wrapper's end-of-stream flag is
        // reset, so the wrappers can signal the end again. The child's result is then clamped into
        // the clip window.
        this.pendingInitialDiscontinuityPositionUs = -9223372036854775807L;
        ClippedSampleStream[] streams = this.sampleStreams;
        int count = streams.length;
        while (n < count) {
            ClippedSampleStream stream = streams[n];
            if (stream != null) {
                stream.sentEndOfStream = false;
            }
            ++n;
        }
        long seekUs = this.mediaPeriod.reevaluateBuffer(positionUs);
        long startUs = this.startUs;
        long endUs = this.endUs;
        long clampedUs = Math.max(seekUs, startUs);
        return endUs != Long.MIN_VALUE ? Math.min(clampedUs, endUs) : clampedUs;
    }

    @Override
    public void discardBuffer(long positionUs) {
        // Discard, set-position and loading checks go to the child unchanged.
        this.mediaPeriod.discardBuffer(positionUs);
    }

    @Override
    public long seekToUs(long positionUs, SeekParameters seekParameters) {
        long startUs = this.startUs;
        // Seeking to the exact clip start returns it without consulting the child.
        if (positionUs == startUs) {
            return startUs;
        }
        // Tolerances are narrowed so the child cannot land before startUs or after endUs. With
        // startUs 1000000, positionUs 1300000 and a tolerance before of 500000, that tolerance
        // becomes 300000. With no end set, the tolerance after is capped only at Long.MAX_VALUE.
        long toleranceBeforeUs = MediaUtil.constrainValue(seekParameters.toleranceBeforeUs, 0L, positionUs - startUs);
        long toleranceAfterUs = seekParameters.toleranceAfterUs;
        long endUs = this.endUs;
        long maxAfterUs = endUs == Long.MIN_VALUE ? Long.MAX_VALUE : endUs - positionUs;
        toleranceAfterUs = MediaUtil.constrainValue(toleranceAfterUs, 0L, maxAfterUs);
        // A new SeekParameters is built only when a tolerance changed, and the child's result is
        // returned without clamping.
        SeekParameters adjusted = toleranceBeforeUs != seekParameters.toleranceBeforeUs || toleranceAfterUs != seekParameters.toleranceAfterUs ? new SeekParameters(toleranceBeforeUs, toleranceAfterUs) : seekParameters;
        return this.mediaPeriod.seekToUs(positionUs, adjusted);
    }

    @Override
    public void setPosition(long positionUs) {
        this.mediaPeriod.setPosition(positionUs);
    }

    @Override
    public boolean isSupported(LoadingInfo loadingInfo) {
        return this.mediaPeriod.isSupported(loadingInfo);
    }

    /**
     * Erasure makes the cast a no-op, so any throwable, checked or not, escapes without a throws
     * clause. The method never returns; its return type only lets callers write throw before the
     * call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
