/*
 * Wraps another media source and clips its timeline to start and end times taken from a
 * StreamState. Each time the wrapped timeline arrives, refreshClippedTimeline works out the clip
 * bounds, may push new absolute bounds into the live ClippingMediaPeriods, and publishes a
 * ClippingTimeline. A rejected clip is stored as clippingError and raised later through
 * maybeThrowSourceInfoRefreshError. createPeriod and releasePeriod keep childPeriods in step with
 * the periods handed out. When clipping is fixed, releasing the last period recomputes the clip.
 */
package app.core;

import java.util.ArrayList;
import com.google.common.base.Preconditions;

public final class ClippingMediaSource extends WrappingMediaSource {

    public final long startUs;
    public final long endUs;
    public final boolean enableInitialDiscontinuity;
    public final boolean allowDynamicClipping;
    public final boolean relativeToDefaultPosition;
    public final boolean allowInvalidEndPoints;
    /**
     * Clipping periods returned by createPeriod and not yet released. Their bounds are rewritten
     * whenever the clip is recomputed rather than kept.
     */
    public final ArrayList childPeriods;
    public final TimelineState window;
    public ClippingTimeline clippingTimeline;
    public IllegalClippingException clippingError;
    /**
     * Absolute clip bounds: the relative bounds plus the window's durationUs as read in
     * refreshClippedTimeline. adjustedEndUs stays Long.MIN_VALUE whenever endUs is Long.MIN_VALUE.
     */
    public long adjustedStartUs;
    public long adjustedEndUs;

    public ClippingMediaSource(StreamState streamState) {
        super(streamState.source);
        this.startUs = streamState.offset;
        this.endUs = streamState.lastTimestamp;
        this.enableInitialDiscontinuity = streamState.started;
        this.allowDynamicClipping = streamState.eof;
        this.relativeToDefaultPosition = streamState.stopped;
        this.allowInvalidEndPoints = streamState.flushing;
        this.childPeriods = new ArrayList();
        this.window = new TimelineState();
    }

    @Override
    public final void prepareSourceInternal(Timeline timeline) {
        // Once a clipping error is recorded, later timelines are ignored. The error keeps
        // surfacing through maybeThrowSourceInfoRefreshError until releaseSourceInternal clears
        // it.
        if (clippingError != null) {
            return;
        }
        refreshClippedTimeline(timeline);
    }

    public final void refreshClippedTimeline(Timeline timeline) {
        TimelineState window = this.window;
        // Only window 0 of the wrapped timeline is read. Its durationUs is the base offset between
        // relative and absolute bounds.
        timeline.getWindow(0, window);
        long presentationStartTimeMs = window.durationUs;
        ClippingTimeline clippingTimeline = this.clippingTimeline;
        long j2 = this.endUs;
        ArrayList arrayList = this.childPeriods;
        long startUs;
        long endUs;
        // While periods are in use and clipping is fixed, keep the bounds computed earlier.
        if (clippingTimeline != null && !arrayList.isEmpty() && !this.allowDynamicClipping) {
            // Turns the kept absolute bounds back into relative ones. For example, adjustedStartUs
            // 5000 with a base of 2000 gives startUs 3000. An end of Long.MIN_VALUE passes through
            // unchanged.
            startUs = this.adjustedStartUs - presentationStartTimeMs;
            endUs = j2 != Long.MIN_VALUE ? this.adjustedEndUs - presentationStartTimeMs : Long.MIN_VALUE;
        } else {
            boolean relativeToDefaultPosition = this.relativeToDefaultPosition;
            startUs = this.startUs;
            // Relative to the default position, both bounds are shifted by the window's
            // presentationStartTimeMs. For example, startUs 1000, endUs 4000 and a value of 500
            // give 1500 and 4500.
            if (relativeToDefaultPosition) {
                long defaultPosition = window.presentationStartTimeMs;
                startUs += defaultPosition;
                endUs = defaultPosition + j2;
            } else {
                endUs = j2;
            }
            this.adjustedStartUs = presentationStartTimeMs + startUs;
            this.adjustedEndUs = j2 != Long.MIN_VALUE ? presentationStartTimeMs + endUs : Long.MIN_VALUE;
            // Gives every outstanding period the new absolute bounds, so they clip to the same
            // range as the new timeline.
            int n = arrayList.size();
            for (int i = 0; i < n; i++) {
                ClippingMediaPeriod mediaPeriod = (ClippingMediaPeriod) arrayList.get(i);
                long adjustedStartUs = this.adjustedStartUs;
                long adjustedEndUs = this.adjustedEndUs;
                mediaPeriod.startUs = adjustedStartUs;
                mediaPeriod.endUs = adjustedEndUs;
            }
        }
        ClippingTimeline clippingTimeline2;
        try {
            // ClippingTimeline throws IllegalClippingException for bounds it rejects. On that path
            // no source info is published, and every current period receives the same error.
            clippingTimeline2 = this.clippingTimeline = new ClippingTimeline(timeline, startUs, endUs, allowInvalidEndPoints);
        } catch (IllegalClippingException exception) {
            clippingError = exception;
            for (int i = 0; i < arrayList.size(); i++) {
                ((ClippingMediaPeriod) arrayList.get(i)).clippingError = clippingError;
            }
            return;
        }
        refreshSourceInfo(clippingTimeline2);
    }

    @Override
    public final boolean canUpdateMediaItem(MediaItem mediaItem) {
        // The item can be replaced only if its clipping configuration is unchanged and the wrapped
        // source also accepts it.
        BaseMediaSource original = this.mediaSource;
        return original.getMediaItem().clippingConfiguration.equals(mediaItem.clippingConfiguration) && original.canUpdateMediaItem(mediaItem);
    }

    @Override
    public final MediaPeriod createPeriod(PlaybackPosition id, MultiTask allocator, long startPositionUs) {
        // Wraps the inner period in a ClippingMediaPeriod carrying the current absolute bounds. It
        // is registered so that later refreshes can update it and releasePeriod can find it.
        MediaPeriod original = mediaSource.createPeriod(id, allocator, startPositionUs);
        long startUs = this.adjustedStartUs;
        long endUs = this.adjustedEndUs;
        boolean enableInitialDiscontinuity = this.enableInitialDiscontinuity;
        ClippingMediaPeriod clipping = new ClippingMediaPeriod(original, enableInitialDiscontinuity, startUs, endUs);
        ArrayList childPeriods = this.childPeriods;
        childPeriods.add(clipping);
        return clipping;
    }

    @Override
    public final void maybeThrowSourceInfoRefreshError() {
        try {
            IllegalClippingException clipping = clippingError;
            // A stored clipping error takes priority over any error from the wrapped source.
            // sneakyThrow rethrows either kind unchecked.
            if (clipping != null) {
                throw clipping;
            }
            super.maybeThrowSourceInfoRefreshError();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        ArrayList childPeriods = this.childPeriods;
        // checkState throws IllegalStateException if the period did not come from this source or
        // was already released.
        Preconditions.checkState(childPeriods.remove(mediaPeriod));
        // The inner source gets back its own period, unwrapped from the clipping wrapper.
        MediaPeriod mediaPeriod2 = ((ClippingMediaPeriod) mediaPeriod).mediaPeriod;
        this.mediaSource.releasePeriod(mediaPeriod2);
        // With fixed clipping, losing the last period means the kept bounds no longer apply, so
        // the clip is rebuilt from the inner timeline held by the clipping timeline. getClass
        // throws NullPointerException if there is none.
        if (childPeriods.isEmpty() && !allowDynamicClipping) {
            ForwardingTimeline clipping = clippingTimeline;
            clipping.getClass();
            refreshClippedTimeline(clipping.timeline);
        }
    }

    @Override
    public final void releaseSourceInternal() {
        // Clearing the error and the timeline lets a later prepare start from nothing.
        super.releaseSourceInternal();
        clippingError = null;
        clippingTimeline = null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable leaves unchanged and nothing is ever returned.
        // Callers write throw sneakyThrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }
}
