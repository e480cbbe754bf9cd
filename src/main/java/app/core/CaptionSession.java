/*
 * Maintains one caption-and-analysis session over a playback coordinator, a screen controller and
 * a change dispatcher, and builds JSON snapshots of its state. The constructor installs the
 * session's audio tap as the coordinator's only tap, attaches a remote status source to the
 * screen, registers three listeners and posts a startup task. Player updates reach onStateChanged,
 * which starts a new session id or resets pending caption state when the player, timeline or track
 * revision changes. Timed work (pulse, pump, posted actions) runs on one scheduler thread at a
 * fixed 250 ms delay. close must run to undo the registrations and stop both executors.
 */
package app.core;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class CaptionSession implements AutoCloseable {
    public final PlaybackCoordinator playback;
    public final ScreenController screen;
    public final ChangeDispatcher changes;
    public final ActionDispatcher2 commandSink;
    public final CommandHandler eventSink;
    public final Converter captionStatusSource;
    /**
     * Called to read the current time as a Number in milliseconds; lease expiry, pendingUntil and
     * the state staleness check all compare against it.
     */
    public final ResultTask clock;
    public final ResultTask fallbackClock;
    /**
     * A single thread, so pulse, pump and posted actions never run concurrently with each other.
     */
    public final ScheduledExecutorService scheduler;
    public final ExecutorService worker;
    public final ThreadLocal feed;
    public final MainScheduler taskQueue;
    public final PlaybackStateTracker audioTap;
    public final VideoSessionManager videoTap;
    public final LeaseState lease;
    public final LruCache4 textCache;
    public final SessionStateListener playbackListener;
    public final ViewerEventBinder screenListener;
    public final ChangeNotifier changeListener;
    /**
     * Holds the tap release guard and the handle from screen.attachRemote, in that order; close
     * closes them in list order.
     */
    public final List closeables;
    public PlayerState playbackState;
    public String sessionId;
    /**
     * The empty string means no pending session; resetState and resetPendingSeek set it back to
     * "".
     */
    public volatile String pendingSession;
    public boolean hasPermission;
    public boolean userPriority;
    public boolean refreshPending;
    public long targetDelayMs;
    /**
     * The rate recorded for a speed override; clearSpeedOverride compares it with the live rate
     * before restoring 1.0.
     */
    public Float savedSpeed;
    /**
     * pendingId, pendingUntil and pendingPosition form a claim held by one requester until the
     * pendingUntil time; canAccept and captionsState read it, and pendingUntil is 0 while no claim
     * exists.
     */
    public volatile String pendingId;
    public volatile long pendingUntil;
    public volatile Long pendingPosition;
    /**
     * Set once captions have been pushed to the screen, so resetState sends a clear only after
     * something was shown.
     */
    public boolean wasSent;
    public String leaseOwner;
    public ScheduledFuture pumpTask;
    public ScheduledFuture pulseTask;
    public ScheduledFuture resetTask;

    /**
     * Order matters: the scheduler exists before the task queue and the taps that use it, and the
     * tap is installed before the listeners, so no listener fires for a session that failed the
     * single-tap check.
     */
    public CaptionSession(PlaybackCoordinator playback, ScreenController screen, ChangeDispatcher changes, ActionDispatcher2 commandSink, CommandHandler eventSink, Converter captionStatusSource, ResultTask clock, ResultTask fallbackClock) {
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(1));
        Intrinsics.checkNotNullExpressionValue(service, "newSingleThreadScheduledExecutor(...)");
        Intrinsics.checkNotNullParameter(playback, "playback");
        Intrinsics.checkNotNullParameter(screen, "screen");
        Intrinsics.checkNotNullParameter(changes, "changes");
        this.playback = playback;
        this.screen = screen;
        this.changes = changes;
        this.commandSink = commandSink;
        this.eventSink = eventSink;
        this.captionStatusSource = captionStatusSource;
        this.clock = clock;
        this.fallbackClock = fallbackClock;
        this.scheduler = service;
        this.worker = Executors.newSingleThreadExecutor(new NamedThreadFactory(2));
        // True only on the scheduler thread, which sets it first thing.
        ThreadLocal channel = ThreadLocal.withInitial(() -> Boolean.FALSE);
        // Submitted before any other task, so the single thread sets its flag before it runs
        // pulse, pump or posted work.
        this.scheduler.execute(new TaskRunner2(1, channel));
        this.feed = channel;
        this.taskQueue = new MainScheduler(this.scheduler, new ControllerTask2(this, 0));
        this.audioTap = new PlaybackStateTracker(clock);
        this.videoTap = new VideoSessionManager(clock);
        this.lease = new LeaseState(clock, new TaskRunnable7(0, screen, ScreenController.class, "viewerHolds", "viewerHolds()Z", 0, 0, 1));
        this.textCache = new LruCache4(0);
        this.playbackState = PlayerState.DEFAULT;
        this.sessionId = CoreUtils.newUuidString("toString(...)");
        this.pendingSession = "";
        // Uses trySend, so a command sink that throws leaves hasPermission false instead of
        // failing construction.
        this.hasPermission = trySend(EnabledState.INSTANCE);
        this.playbackListener = new SessionStateListener(this);
        this.screenListener = new ViewerEventBinder(this);
        this.changeListener = new ChangeNotifier(0, this);
        ReleaseGuard tapGuard;
        // Locking the coordinator makes the check and the assignment of currentSession one step,
        // so two sessions cannot both install a tap; the second one throws.
        synchronized (playback) {
            if (playback.currentSession != null) {
                throw new IllegalStateException("the sound has a tap already");
            }
            playback.currentSession = this.audioTap;
            tapGuard = new ReleaseGuard(0, playback, this.audioTap);
        }
        // The guard clears the coordinator's tap when closed; the second entry detaches the remote
        // status source from the screen.
        this.closeables = CollectionsKt.listOf(new AutoCloseable[]{tapGuard,
                screen.attachRemote(new TaskRunnable7(0, this, CaptionSession.class, "status", "status()Lbg/orbit/core/CaptionStatus;", 0, 0, 2))});
        playback.listeners.add(this.playbackListener);
        screen.listeners.add(this.screenListener);
        changes.listeners.add(this.changeListener);
        // Queues the startup task behind the flag-setting task already on the scheduler.
        post(new ControllerTask2(this, 1));
    }

    /**
     * The lease request goes through convert directly, not trySend, so a refused send throws here
     * before any lease state changes.
     */
    public final void acquireLease(String requester) {
        LeaseRequest leaseRequest = new LeaseRequest("agent_control");
        this.commandSink.convert(leaseRequest);
        LeaseState leaseState = this.lease;
        leaseState.refresh();
        // A request from the current owner renews the lease; a different requester, or any
        // requester while leaseOwner is null and the lease is still active, gets lease_busy.
        if (leaseState.isActive() && !Intrinsics.areEqual(this.leaseOwner, requester)) {
            throw new IllegalStateException("lease_busy");
        }
        leaseState.refresh();
        // Example: a clock of 50000 gives an expiry of 60000, so the lease lasts ten seconds from
        // this call.
        leaseState.expiresAt = ((Number) leaseState.clock.call()).longValue() + 10000;
        this.leaseOwner = requester;
    }

    /**
     * Returns true when convert completes and false on any Throwable; the exception itself is
     * dropped, so callers learn only success or refusal.
     */
    public final boolean trySend(Command command) {
        Object result;
        try {
            this.commandSink.convert(command);
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        return !(result instanceof kotlin.Result.Failure);
    }

    /**
     * Does nothing until a claim exists and its deadline has passed. Example: pendingUntil 5000
     * and a clock of 4999 is a no-op, while at 5000 the cache and claim are cleared and an empty
     * interval set is committed to the screen. Unlike resetState it neither cancels resetTask nor
     * looks at wasSent.
     */
    public final void resetPendingSeek() {
        if (this.pendingId != null && ((Number) this.clock.call()).longValue() >= this.pendingUntil) {
            this.textCache.entries.clear();
            this.pendingId = null;
            this.pendingUntil = 0L;
            this.pendingPosition = null;
            this.pendingSession = "";
            ScreenController screenController = this.screen;
            ResetCommand commit = new ResetCommand(TimeIntervals.EMPTY);
            screenController.dispatcher.runOrPost(new StateUpdate(screenController, commit, 1));
        }
    }

    /**
     * The shutdown task on the scheduler gets at most one second, and its failure is swallowed so
     * listener removal and resource release still happen. An exception from any closeable
     * propagates and skips the later entries and the executor shutdown.
     */
    @Override
    public final void close() throws Exception {
        try {
            this.taskQueue.runWithTimeout(1000L, new ControllerTask2(this, 3));
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        this.playback.getClass();
        SessionStateListener value = this.playbackListener;
        Intrinsics.checkNotNullParameter(value, "listener");
        this.playback.listeners.remove(value);
        this.screen.getClass();
        ViewerEventBinder listener = this.screenListener;
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.screen.listeners.remove(listener);
        this.changes.getClass();
        ChangeNotifier changeListener = this.changeListener;
        Intrinsics.checkNotNullParameter(changeListener, "listener");
        this.changes.listeners.remove(changeListener);
        // Each element is released by the method matching its type; an element of none of the
        // listed types throws IllegalArgumentException.
        for (Object closeable : this.closeables) {
            if (closeable instanceof AutoCloseable) {
                ((AutoCloseable) closeable).close();
                continue;
            }
            if (closeable instanceof ExecutorService) {
                ((ExecutorService) closeable).shutdown();
                continue;
            }
            if (closeable instanceof TypedArray) {
                ((TypedArray) closeable).recycle();
                continue;
            }
            if (closeable instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) closeable).release();
                continue;
            }
            if (closeable instanceof MediaDrm) {
                ((MediaDrm) closeable).release();
                continue;
            }
            if (closeable instanceof DrmManagerClient) {
                ((DrmManagerClient) closeable).release();
                continue;
            }
            if (!(closeable instanceof ContentProviderClient)) {
                throw new IllegalArgumentException();
            }
            ((ContentProviderClient) closeable).release();
        }
        // shutdownNow interrupts running work and discards queued pulse and pump runs; later post
        // calls are then rejected and dropped.
        this.scheduler.shutdownNow();
        this.worker.shutdownNow();
    }

    /**
     * True when there is no claim, when the requester holds it, or when it has expired. Example:
     * pendingId "a" until 8000 at a clock of 7000 accepts "a" but not "b", and at 8000 accepts "b"
     * as well.
     */
    public final boolean canAccept(String requester) {
        return this.pendingId == null || Intrinsics.areEqual(this.pendingId, requester)
                || ((Number) this.clock.call()).longValue() >= this.pendingUntil;
    }

    /**
     * Cancels the reset timer without interrupting it, then clears every part of the claim and the
     * text cache.
     */
    public final void resetState() {
        Future future = this.resetTask;
        if (future != null) {
            future.cancel(false);
        }
        this.resetTask = null;
        this.pendingPosition = null;
        this.pendingSession = "";
        this.pendingId = null;
        this.pendingUntil = 0L;
        this.textCache.entries.clear();
        // The clear goes through runOrPost, so it runs at once or is queued on the screen's
        // dispatcher.
        if (this.wasSent) {
            ScreenController screenController = this.screen;
            ClearCaptionsAction clearCaptionsAction = ClearCaptionsAction.INSTANCE;
            screenController.dispatcher.runOrPost(new StateUpdate(screenController, clearCaptionsAction, 1));
        }
        this.wasSent = false;
    }

    /**
     * Returns the coordinator's cached state unless it looks stale, in which case a fresh one is
     * fetched through the coordinator's scheduler; any failure or timeout falls back to the cached
     * state.
     */
    public final PlayerState currentState() {
        PlayerState playbackState = this.playback.state;
        Object result = playbackState;
        // Example: running with positionAtMs 10000 and a clock of 12500 is 2500 ms old, over the
        // 2000 ms limit, so a refresh is tried. refreshPending is set before the attempt and is
        // not cleared in this method, so further calls skip the refresh.
        if (playbackState.running && ((Number) this.clock.call()).longValue() - playbackState.positionAtMs > 2000L && !this.refreshPending) {
            this.refreshPending = true;
            Object refreshed;
            try {
                PlaybackCoordinator coordinator = this.playback;
                // Example: targetDelayMs 12600 at a clock of 12500 gives a 100 ms timeout; the
                // refresh never waits longer than 250 ms.
                long timeout = Math.min(250L, remainingDelay(this.targetDelayMs));
                refreshed = (PlayerState) coordinator.scheduler.runWithTimeout(timeout, new TaskRunner7(23, coordinator));
            } catch (Throwable e) {
                refreshed = ResultKt.createFailure(e);
            }
            if (!(refreshed instanceof kotlin.Result.Failure)) {
                result = refreshed;
            }
            playbackState = (PlayerState) result;
        }
        return playbackState;
    }

    /**
     * Marks both taps disconnected and drops their active entries, stops the pulse (which may
     * restore normal speed), expires the lease without bumping the epoch, and clears the pending
     * claim.
     */
    public final void onDisconnected() {
        VideoSessionManager session = this.videoTap;
        session.state = "disconnected";
        session.activeSession = null;
        PlaybackStateTracker tracker = this.audioTap;
        tracker.state = "disconnected";
        tracker.entry = null;
        stopPulse();
        this.lease.expiresAt = 0L;
        this.leaseOwner = null;
        resetState();
    }

    /**
     * Both checks run on every call, so one update can reset the timeline and the track state
     * together. A change in playerPresent also produces a fresh sessionId before the timeline
     * reset.
     */
    public final void onStateChanged(PlayerState newState) {
        PlayerState oldState = this.playbackState;
        this.playbackState = newState;
        this.videoTap.available = newState.picture;
        if (newState.playerPresent != oldState.playerPresent) {
            this.sessionId = CoreUtils.newUuidString("toString(...)");
            onTimelineChanged();
        } else if (newState.timeline != oldState.timeline) {
            onTimelineChanged();
        }
        // A new track revision invalidates the audio tap's entry, because it was tied to the
        // previously selected tracks.
        if (newState.tracks.revision != oldState.tracks.revision) {
            PlaybackStateTracker tracker = this.audioTap;
            tracker.state = "track_changed";
            tracker.entry = null;
            stopPulse();
            resetState();
        }
    }

    /**
     * Bumping the epoch marks every earlier lease as belonging to an older timeline; the lease
     * also expires at once and loses its owner.
     */
    public final void onTimelineChanged() {
        PlaybackStateTracker tracker = this.audioTap;
        tracker.state = "timeline_changed";
        tracker.entry = null;
        stopPulse();
        LeaseState leaseState = this.lease;
        leaseState.epoch += 1L;
        leaseState.expiresAt = 0L;
        this.leaseOwner = null;
        resetState();
    }

    /**
     * Every action goes through DispatchRunnable4 on the scheduler thread; after close the
     * rejection is swallowed and the action never runs.
     */
    public final void post(ResultTask action) {
        try {
            this.scheduler.execute(new DispatchRunnable4(0, this, action));
        } catch (RejectedExecutionException unused) {
            // scheduler already shut down
        }
    }

    /**
     * Example: a target of 10000 at a clock of 9700 gives 300, and any clock of 10000 or later
     * gives 1, so a timeout built from it is never zero or negative.
     */
    public final long remainingDelay(long absolute) {
        long remaining = absolute - ((Number) this.clock.call()).longValue();
        if (remaining < 1L) {
            return 1L;
        }
        return remaining;
    }

    /**
     * Sends the rate change as a remote command with the same bounded timeout as currentState, and
     * reports any failure as false rather than throwing.
     */
    public final boolean trySetSpeed(float rate) {
        Object result;
        try {
            PlaybackCoordinator.startCommand$default(this.playback, new PlaybackRate(rate), RequestAudience.REMOTE, null, null,
                    Math.min(250L, remainingDelay(this.targetDelayMs)), 12);
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        return !(result instanceof kotlin.Result.Failure);
    }

    /**
     * savedSpeed is cleared whether or not a restore was tried or succeeded. Example: saved 1.5
     * with a live rate of 1.5 resets to 1.0, but a live rate of 1.25 is left alone.
     */
    public final void clearSpeedOverride() {
        if (this.savedSpeed != null) {
            float rate = this.playback.state.rate;
            Float saved = this.savedSpeed;
            // only restore normal speed if nobody changed it since it was overridden
            if (saved != null && rate == saved.floatValue()) {
                trySetSpeed(1.0F);
            }
        }
        this.savedSpeed = null;
    }

    /**
     * Example: an adjusted position of 65000 with a period offset of 5000 gives 60000; a null
     * adjusted position counts as 0, so the result can be negative.
     */
    public final long positionOf(PlayerState state) {
        Long adjustedPositionMs = state.getAdjustedPositionMs(((Number) this.clock.call()).longValue());
        return (adjustedPositionMs != null ? adjustedPositionMs.longValue() : 0L) - state.periodOffsetMs;
    }

    /**
     * Any running pulse is cancelled first, so only one is ever scheduled; the new one runs at
     * once and then 250 ms after each run finishes.
     */
    public final void startPulse(boolean reset) {
        if (reset) {
            this.userPriority = false;
        }
        Future future = this.pulseTask;
        if (future != null) {
            future.cancel(false);
        }
        TaskRunnable7 taskRunnable7 = new TaskRunnable7(0, this, CaptionSession.class, "pulse", "pulse()V", 0, 0, 4);
        DispatchRunnable4 dispatchRunnable4 = new DispatchRunnable4(this, taskRunnable7);
        ScheduledFuture scheduled = this.scheduler.scheduleWithFixedDelay(dispatchRunnable4, 0L, 250L, TimeUnit.MILLISECONDS);
        Intrinsics.checkNotNullExpressionValue(scheduled, "scheduleWithFixedDelay(...)");
        this.pulseTask = scheduled;
    }

    /**
     * Unlike startPulse, an unfinished pump is kept, so repeated calls do not stack pumps or
     * restart its timing.
     */
    public final void startPump() {
        Future future = this.pumpTask;
        if (future != null && !future.isDone()) {
            return;
        }
        TaskRunnable7 taskRunnable7 = new TaskRunnable7(0, this, CaptionSession.class, "pump", "pump()V", 0, 0, 5);
        DispatchRunnable4 dispatchRunnable4 = new DispatchRunnable4(this, taskRunnable7);
        ScheduledFuture scheduled = this.scheduler.scheduleWithFixedDelay(dispatchRunnable4, 0L, 250L, TimeUnit.MILLISECONDS);
        Intrinsics.checkNotNullExpressionValue(scheduled, "scheduleWithFixedDelay(...)");
        this.pumpTask = scheduled;
    }

    /**
     * The state goes through onStateChanged before anything is read, so sessionId, epoch and the
     * cleared caches in the snapshot already reflect it.
     */
    public final JsonObject snapshot() {
        PlayerState state = currentState();
        onStateChanged(state);
        long position = positionOf(state);
        Iterable groups = state.tracks.groups;
        ArrayList trackList = new ArrayList<>();
        Iterator iterator = groups.iterator();
        Long effectiveDelay = null;
        while (iterator.hasNext()) {
            TrackGroup2 group = (TrackGroup2) iterator.next();
            ArrayList formats = group.formats;
            ArrayList groupTracks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(formats, 10));
            int size = formats.size();
            int i = 0;
            // The track index restarts at 0 for each group. Example: two groups of two formats
            // give tracks 0 and 1 in each, told apart by the group value.
            int trackIndex = 0;
            while (i < size) {
                Object item = formats.get(i);
                i++;
                int nextIndex = trackIndex + 1;
                if (trackIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                TrackFormatInfo format = (TrackFormatInfo) item;
                Pair groupPair = new Pair("group", group.index);
                Pair trackPair = new Pair("track", trackIndex);
                // Audio groups are reported as type 1 and every other group as type 3.
                Integer type = group.type == SelectableTrackType.AUDIO ? 1 : 3;
                Pair typePair = new Pair("type", type);
                Pair languagePair = new Pair("language", format.language);
                Pair labelPair = new Pair("label", format.label);
                Pair mimePair = new Pair("mime", format.mime);
                Pair channelsPair = new Pair("channels", format.channels);
                Pair selectedPair = new Pair("selected", format.selected);
                groupTracks.add(MapsKt.mapOf(groupPair, trackPair, typePair, languagePair, labelPair, mimePair, channelsPair,
                        selectedPair, new Pair("supported", format.supported)));
                trackIndex = nextIndex;
            }
            CollectionsKt.addAll(trackList, groupTracks);
        }
        Codec encoder = new Codec();
        Pair sessionIdPair = new Pair("sessionId", this.sessionId);
        Pair epochPair = new Pair("epoch", this.lease.epoch);
        Pair revisionPair = new Pair("trackRevision", state.tracks.revision);
        String active = "active";
        Pair activePair = new Pair("active", state.playerPresent);
        Pair playingPair = new Pair("playing", state.running);
        Pair playWhenReadyPair = new Pair("playWhenReady", state.playWhenReady);
        // The top-level positionMs is the raw adjusted position, while cues and audioAnalysis use
        // the period-relative value from positionOf.
        Long adjustedPosition = state.getAdjustedPositionMs(((Number) this.clock.call()).longValue());
        long zero = 0L;
        Long positionMs = adjustedPosition != null ? adjustedPosition.longValue() : 0L;
        Pair positionPair = new Pair("positionMs", positionMs);
        Pair durationPair = new Pair("durationMs", state.durationMs);
        Pair bufferedPair = new Pair("bufferedPositionMs", state.bufferedPositionMs);
        Pair livePair = new Pair("live", state.live);
        Pair bufferingPair = new Pair("buffering", state.buffering);
        Boolean leaseActive = this.lease.isActive();
        Pair leasePair = new Pair("lease", leaseActive);
        Object captionStatus = this.captionStatusSource.convert(captionsState());
        Pair captionStatusPair = new Pair("captionStatus", captionStatus);
        LruCache4 cache = this.textCache;
        cache.getClass();
        Collection values = cache.entries.values();
        Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
        List cues = CollectionsKt.toList(values);
        // Only cached texts whose intervals cover the current period-relative position are
        // reported, in the order the intervals return them.
        Iterable activeCues = new TimeIntervals(cues).intervalsAt(position);
        ArrayList generatedText = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(activeCues, 10));
        for (GeneratedText cue : (Iterable<GeneratedText>) activeCues) {
            generatedText.add(cue.text);
        }
        Pair generatedTextPair = new Pair("generatedText", generatedText);

        PlaybackStateTracker tracker = this.audioTap;
        AudioTapStream task = tracker.getValidEntry();
        // "active" when the tap has a valid entry, "expired" when it has an entry that no longer
        // passes the check, and otherwise the last state string, such as "disconnected" or
        // "timeline_changed".
        String status = task == null ? tracker.entry != null ? "expired" : tracker.state : active;
        Pair statusPair = new Pair("status", status);
        Pair audioPositionPair = new Pair("positionMs", position);
        Boolean audioSupported = tracker.isPcmSupported();
        Pair audioSupportedPair = new Pair("supported", audioSupported);
        Pair taskIdPair = new Pair("taskId", task != null ? task.streamId : null);
        Pair targetDelayPair = new Pair("targetDelayMs", task != null ? Long.valueOf(task.position) : null);
        if (task != null) {
            // Example: bytesSent 62000000 at position 60000 gives 62000 − 60000 = 2000; a result
            // below zero is reported as 0, and no task leaves the value null.
            long delay = task.bytesSent / 1000 - position;
            effectiveDelay = delay >= 0L ? delay : zero;
        }
        Pair effectiveDelayPair = new Pair("effectiveDelayMs", effectiveDelay);
        AtomicInteger counter;
        int queued;
        if (task != null && (counter = task.errorCount) != null) {
            queued = counter.get();
        } else {
            queued = 0;
        }
        Pair queuedPair = new Pair("queuedBytes", queued);
        Integer dropped = task != null ? task.state : 0;
        Map audioMap = MapsKt.mapOf(statusPair, audioPositionPair, audioSupportedPair, taskIdPair, targetDelayPair,
                effectiveDelayPair, queuedPair, new Pair("droppedPackets", dropped),
                new Pair("transport", "http-wav"), new Pair("track", "selected-audio"));
        Pair speedPair = new Pair("playbackSpeed", state.rate);
        Boolean priority = this.userPriority;
        // Merging speed and priority into a LinkedHashMap keeps the audio fields first in the JSON
        // output.
        LinkedHashMap audioAnalysis = new LinkedHashMap(MapsKt.plus(audioMap, MapsKt.mapOf(speedPair, new Pair("userPriority", priority))));
        Pair audioAnalysisPair = new Pair("audioAnalysis", audioAnalysis);

        VideoSessionManager video = this.videoTap;
        SegmentItem videoTask = video.getActiveSession();
        Map videoAnalysis;
        // With an active video session the task details and counters are reported; otherwise only
        // the manager's state and whether the picture is available.
        if (videoTask != null) {
            Pair videoTaskIdPair = new Pair("taskId", videoTask.taskId);
            Pair intervalPair = new Pair("intervalMs", videoTask.intervalMs);
            Pair maxWidthPair = new Pair("maxWidth", videoTask.maxWidth);
            Integer queuedFrames = videoTask.frames.size();
            Pair queuedFramesPair = new Pair("queued", queuedFrames);
            Integer captured = videoTask.frameCount.get();
            Pair capturedPair = new Pair("captured", captured);
            videoAnalysis = MapsKt.mapOf(videoTaskIdPair, intervalPair, maxWidthPair, queuedFramesPair, capturedPair,
                    new Pair("dropped", videoTask.droppedFrames));
        } else {
            Pair videoStatePair = new Pair("state", video.state);
            videoAnalysis = MapsKt.mapOf(videoStatePair, new Pair("supported", video.available));
        }
        Pair videoAnalysisPair = new Pair("videoAnalysis", videoAnalysis);
        Pair tracksPair = new Pair("tracks", trackList);
        Pair nativeTextPair = new Pair("nativeText", state.nativeText);

        // Each permission is probed by sending a request through the command sink; a send that
        // does not throw counts as granted, so every snapshot issues five such requests.
        Boolean control = trySend(new LeaseRequest("agent_control"));
        Pair controlPair = new Pair("control", control);
        TrackType captionsMedium = TrackType.CAPTIONS;
        Intrinsics.checkNotNullParameter(captionsMedium, "medium");
        Boolean captions = trySend(new MediumRequest(captionsMedium));
        Pair captionsPair = new Pair("captions", captions);
        Boolean settings = trySend(new LeaseRequest("agent_settings"));
        Pair settingsPair = new Pair("settings", settings);
        TrackType audioMedium = TrackType.AUDIO;
        Intrinsics.checkNotNullParameter(audioMedium, "medium");
        Boolean audio = trySend(new MediumRequest(audioMedium));
        Pair audioPair = new Pair("audio", audio);
        TrackType videoMedium = TrackType.VIDEO;
        Intrinsics.checkNotNullParameter(videoMedium, "medium");
        Boolean videoAllowed = trySend(new MediumRequest(videoMedium));
        Map permissions = MapsKt.mapOf(controlPair, captionsPair, settingsPair, audioPair, new Pair("video", videoAllowed));
        Pair permissionsPair = new Pair("permissions", permissions);

        // Capability flags are fixed values and do not depend on the session's state.
        Boolean yes = Boolean.TRUE;
        Pair trackMetadataPair = new Pair("trackMetadata", yes);
        Pair generatedCaptionsPair = new Pair("generatedCaptions", yes);
        Pair audioExportPair = new Pair("audioExport", yes);
        Pair targetDelayCapabilityPair = new Pair("targetDelay", yes);
        Pair liveTransportPair = new Pair("liveTransportControl", yes);
        Pair settingsWritePair = new Pair("settingsWrite", yes);
        Boolean no = Boolean.FALSE;
        Map capabilities = MapsKt.mapOf(trackMetadataPair, generatedCaptionsPair, audioExportPair, targetDelayCapabilityPair,
                liveTransportPair, settingsWritePair, new Pair("signVideo", no), new Pair("audioDescription", no));
        return encoder.toJsonTree(MapsKt.mapOf(sessionIdPair, epochPair, revisionPair, activePair, playingPair, playWhenReadyPair,
                positionPair, durationPair, bufferedPair, livePair, bufferingPair, leasePair, captionStatusPair,
                generatedTextPair, audioAnalysisPair, videoAnalysisPair, tracksPair, nativeTextPair, permissionsPair,
                new Pair("capabilities", capabilities))).asObject();
    }

    /**
     * Captions count as active while the audio tap has a valid entry or an unexpired claim exists;
     * the pending position and session are passed along unchanged.
     */
    public final CaptionsState captionsState() {
        return new CaptionsState(this.audioTap.getValidEntry() != null
                || this.pendingId != null && ((Number) this.clock.call()).longValue() < this.pendingUntil,
                this.pendingPosition, this.pendingSession);
    }

    /**
     * Cancels without interrupting a run in progress, then undoes any speed override through
     * clearSpeedOverride.
     */
    public final void stopPulse() {
        Future future = this.pulseTask;
        if (future != null) {
            future.cancel(false);
        }
        this.pulseTask = null;
        clearSpeedOverride();
    }
}
