/*
 * Forwards a child source's load and DRM events to the composite source's listeners after
 * remapping the window index, the period id and the media times. Every callback first calls
 * ensureDispatchers, which maps the child's window and period through mediaSource and swaps in new
 * dispatchers when the target changes. Load-related callbacks then pass their data through
 * adjustMediaLoadData before dispatching a task on eventDispatcher. DRM-related callbacks go
 * straight to drmDispatcher. The dispatcher fields are the only mutable state, so each event is
 * sent with the mapping computed for that same event.
 */
package app.core;

import java.util.Objects;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards child source events after mapping the window index, period and media times.
 */
public final class EventForwarder implements EventListener2, SessionCallback3 {
    /**
     * Composite source that does all window, period and time mapping and owns the listener lists
     * both dispatchers are built from.
     */
    public final CompositeSource mediaSource;
    /**
     * Neither dispatcher is changed in place; ensureDispatchers replaces it whenever the mapped
     * window index or period differs from the one it was built for.
     */
    public MediaEventDispatcher eventDispatcher;
    public DrmEventListener drmDispatcher;
    /**
     * Child identifier passed as the first argument to every mapWindowIndex, mapChildPeriodId and
     * mapMediaTime call on mediaSource.
     */
    public final Object mediaPeriodId;

    public EventForwarder(CompositeSource source, Object obj) {
        this.mediaSource = source;
        this.eventDispatcher = source.createEventDispatcher(null);
        DrmEventListener smdkEventDispatcher = source.drmEventDispatcher;
        // The DRM dispatcher starts at window 0 with no period, so the first event for another
        // window or with a period rebuilds it.
        this.drmDispatcher = new DrmEventListener(smdkEventDispatcher.listeners, 0, null);
        this.mediaPeriodId = obj;
    }

    @Override
    public final void onStarted(int i, PlaybackPosition playbackPosition) {
        // Each callback follows this pattern: the event is dropped when its child period cannot be
        // mapped, otherwise it goes out on the refreshed dispatcher.
        if (ensureDispatchers(i, playbackPosition)) {
            this.drmDispatcher.dispatchStarted();
        }
    }

    @Override
    public final void onError(int i, PlaybackPosition playbackPosition, Exception exc) {
        if (ensureDispatchers(i, playbackPosition)) {
            this.drmDispatcher.dispatchError(exc);
        }
    }

    @Override
    public final void onDownstreamFormatChanged(int i, PlaybackPosition playbackPosition, LoadData mediaLoadData) {
        if (ensureDispatchers(i, playbackPosition)) {
            MediaEventDispatcher player = this.eventDispatcher;
            LoadData adjustMediaLoadData = adjustMediaLoadData(mediaLoadData, playbackPosition);
            // Uses the period id of the dispatcher that was just refreshed. getClass throws
            // NullPointerException when the event arrived without a period, because the mapped id
            // is then null.
            PlaybackPosition playbackPosition1 = (PlaybackPosition) player.periodId;
            playbackPosition1.getClass();
            player.dispatch(new TaggedPeriodTask(4, player, playbackPosition1, adjustMediaLoadData));
        }
    }

    @Override
    public final void onUpstreamDiscarded(int i, PlaybackPosition playbackPosition, LoadData mediaLoadData) {
        if (ensureDispatchers(i, playbackPosition)) {
            MediaEventDispatcher player = this.eventDispatcher;
            LoadData adjustMediaLoadData = adjustMediaLoadData(mediaLoadData, playbackPosition);
            // Unlike the format-change task, this task gets no period id, only the dispatcher and
            // the adjusted data.
            TaggedTask task = new TaggedTask(16, player, adjustMediaLoadData);
            player.dispatch(task);
        }
    }

    @Override
    public final void onStopped(int windowIndex, PlaybackPosition playbackPosition) {
        if (ensureDispatchers(windowIndex, playbackPosition)) {
            this.drmDispatcher.dispatchStopped();
        }
    }

    @Override
    public final void onLoadStarted(int i, PlaybackPosition playbackPosition, SourceInfo2 loadEventInfo2, LoadData mediaLoadData, int i2) {
        if (ensureDispatchers(i, playbackPosition)) {
            MediaEventDispatcher player = this.eventDispatcher;
            LoadData adjustMediaLoadData = adjustMediaLoadData(mediaLoadData, playbackPosition);
            LoadStartedTask task = new LoadStartedTask(player, loadEventInfo2, adjustMediaLoadData, i2);
            player.dispatch(task);
        }
    }

    @Override
    public final void onLoadCompleted(int i, PlaybackPosition playbackPosition, SourceInfo2 loadEventInfo2, LoadData mediaLoadData) {
        if (ensureDispatchers(i, playbackPosition)) {
            MediaEventDispatcher player = this.eventDispatcher;
            LoadData adjustMediaLoadData = adjustMediaLoadData(mediaLoadData, playbackPosition);
            // Completed and canceled loads share LoadTask and differ only in the last argument: 0
            // here and 1 in onLoadCanceled.
            LoadTask task = new LoadTask(player, loadEventInfo2, adjustMediaLoadData, 0);
            player.dispatch(task);
        }
    }

    @Override
    public final void onProgress(int windowIndex, PlaybackPosition playbackPosition, int i) {
        if (ensureDispatchers(windowIndex, playbackPosition)) {
            this.drmDispatcher.dispatchProgress(i);
        }
    }

    @Override
    public final void onLoadError(int i, PlaybackPosition playbackPosition, SourceInfo2 loadEventInfo2, LoadData mediaLoadData, IOException iOException, boolean z) {
        if (ensureDispatchers(i, playbackPosition)) {
            MediaEventDispatcher player = this.eventDispatcher;
            LoadData adjustMediaLoadData = adjustMediaLoadData(mediaLoadData, playbackPosition);
            LoadErrorTask task = new LoadErrorTask(player, loadEventInfo2, adjustMediaLoadData, iOException, z);
            player.dispatch(task);
        }
    }

    @Override
    public final void onLoadCanceled(int i, PlaybackPosition playbackPosition, SourceInfo2 loadEventInfo2, LoadData mediaLoadData) {
        if (ensureDispatchers(i, playbackPosition)) {
            MediaEventDispatcher player = this.eventDispatcher;
            LoadData adjustMediaLoadData = adjustMediaLoadData(mediaLoadData, playbackPosition);
            LoadTask task = new LoadTask(player, loadEventInfo2, adjustMediaLoadData, 1);
            player.dispatch(task);
        }
    }

    @Override
    public final void onResult(int i, PlaybackPosition playbackPosition, DummyDrmSupport smdkGetInfo) {
        if (ensureDispatchers(i, playbackPosition)) {
            this.drmDispatcher.dispatchResult(smdkGetInfo);
        }
    }

    /**
     * Returns false only when the child reports a period that mapChildPeriodId cannot map. An
     * event with a null period is still forwarded, with a null mapped id. For example, if window 0
     * maps to 3, a dispatcher for window 3 replaces the old one, and later events for the same
     * window and period reuse it.
     */
    public final boolean ensureDispatchers(int windowIndex, PlaybackPosition mediaPeriodId) {
        PlaybackPosition mediaPeriodId2 = null;
        CompositeSource mediaSource = this.mediaSource;
        if (mediaPeriodId != null) {
            mediaPeriodId2 = mediaSource.mapChildPeriodId(this.mediaPeriodId, mediaPeriodId);
            if (mediaPeriodId2 == null) {
                return false;
            }
        }
        int targetWindowIndex = mediaSource.mapWindowIndex(windowIndex, this.mediaPeriodId);
        MediaEventDispatcher player = this.eventDispatcher;
        // A new media dispatcher takes the listeners of the composite's own dispatcher together
        // with the mapped window and period.
        if (player.windowIndex != targetWindowIndex || !Objects.equals((PlaybackPosition) player.periodId, mediaPeriodId2)) {
            MediaEventDispatcher event = mediaSource.eventDispatcher;
            this.eventDispatcher = new MediaEventDispatcher((CopyOnWriteArrayList) event.listeners, targetWindowIndex, mediaPeriodId2);
        }
        DrmEventListener drm = this.drmDispatcher;
        // Checked separately from the media dispatcher, because the two can hold different
        // targets: the DRM one starts at window 0 and the media one starts wherever
        // createEventDispatcher(null) put it.
        if (drm.windowIndex != targetWindowIndex || !Objects.equals(drm.periodId, mediaPeriodId2)) {
            CompositeSource mediaSource2 = this.mediaSource;
            DrmEventListener smdkEventDispatcher = mediaSource2.drmEventDispatcher;
            this.drmDispatcher = new DrmEventListener(smdkEventDispatcher.listeners, targetWindowIndex, mediaPeriodId2);
            return true;
        }
        return true;
    }

    /**
     * Maps the start and end times through mapMediaTime for the child and its period. When both
     * mapped values equal the inputs, the same instance is returned and nothing is allocated.
     * Otherwise a copy is made in which only the two times change.
     */
    public final LoadData adjustMediaLoadData(LoadData mediaLoadData, PlaybackPosition mediaPeriodId) {
        long presentationTrackTimeUs = mediaLoadData.startTimeMs;
        CompositeSource mediaSource = this.mediaSource;
        long mediaTimeForChildMediaTime = mediaSource.mapMediaTime(this.mediaPeriodId, presentationTrackTimeUs, mediaPeriodId);
        Object mediaPeriodId2 = this.mediaPeriodId;
        long mediaTimeToMediaTime = mediaSource.mapMediaTime(mediaPeriodId2, mediaLoadData.endTimeMs, mediaPeriodId);
        if (mediaTimeForChildMediaTime != mediaLoadData.startTimeMs || mediaTimeToMediaTime != mediaLoadData.endTimeMs) {
            return new LoadData(mediaLoadData.dataType, mediaLoadData.trackType, mediaLoadData.format, mediaLoadData.selectionReason, mediaLoadData.selectionData, mediaTimeForChildMediaTime, mediaTimeToMediaTime);
        }
        return mediaLoadData;
    }
}
