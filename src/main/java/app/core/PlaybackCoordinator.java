/*
 * execute$default schedules a StartRunnable on a main-thread MainScheduler after a delay.
 * startPlayback runs against the Screen in currentHost: it resolves the command through
 * CommonUtils2.resolvePlaybackCommand and hands the BlockedType to handleStartResult. That step
 * may show a choice sheet for an account held by recordings, or throw. findOverriddenChannels
 * compares an account's upstream streams with the entries of listenerRegistry to proceed, block on
 * downloads or warn about recordings. dispatchState keeps the latest PlayerState in state and
 * repeats notification until it stops changing.
 */
package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * Turns a playback command into a start decision on the main thread and
 * acts on it, and passes playback state changes on to its listeners.
 */
public final class PlaybackCoordinator {

    public final ActionTask2 access;

    public final ActionDispatcher4 taskAccessFactory;
    public final BackupWorker taskAccess;
    public final StreamSessionManager upstreams;
    public final ActionDispatcher2 accountStore;
    public final ServiceFactory conflictResolver;
    public final MainScheduler scheduler;

    /**
     * Its entriesByKey map has task ids as keys and account ids as values, as
     * findOverriddenChannels reads it.
     */
    public final KeyedEntryStore listenerRegistry = new KeyedEntryStore(1);

    /**
     * Listeners iterate over a snapshot, so a listener may add or remove listeners during dispatch
     * without ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

    public volatile PlayerState state = PlayerState.DEFAULT;

    public volatile Screen currentHost;

    public volatile PlaybackStateTracker currentSession;

    /**
     * Read as the attempt number handed to RetryStart. Nothing here increments it.
     */
    public int retryCount;

    /**
     * Guards against re-entrant dispatch. A nested dispatchState call from a listener only stores
     * the new state, and the outer loop delivers it.
     */
    public boolean notifying;

    public PlaybackCoordinator(
            ChannelAccess channels,
            StreamSessionManager upstreams,
            ActionDispatcher2 accountStore,
            ServiceFactory conflictResolver
    ) {
        Intrinsics.checkNotNullParameter(channels, "channels");
        Intrinsics.checkNotNullParameter(upstreams, "upstreams");
        // Supplies the channel access policy for starts whose audience is not VIEWER.
        this.access = new ActionTask2(0, channels, ChannelAccess.class, "access", "access()Lbg/orbit/tv/data/ChannelAccess;", 0, 0, 2);
        this.taskAccessFactory = new ActionDispatcher4(10, channels);
        this.taskAccess = new BackupWorker(2, channels, ChannelAccess.class, "taskAccess", "taskAccess(Lbg/orbit/tv/recording/TvTask;Lbg/orbit/tv/data/Audience;)Lbg/orbit/tv/data/Access;", 0, 0, 7);
        MainThreadExecutor mainThreadExecutor = MainThreadExecutor.INSTANCE;
        ValueSupplier2 onMain = MainThreadExecutor.dispatcher;
        Intrinsics.checkNotNullParameter(onMain, "onMain");
        this.upstreams = upstreams;
        this.accountStore = accountStore;
        this.conflictResolver = conflictResolver;
        // The scheduler's second element is the onMain check that requireMainThread calls.
        this.scheduler = new MainScheduler(mainThreadExecutor, onMain);
    }

    /**
     * Mask bits pick defaults. Bit 4 replaces onStart and bit 8 replaces onResult with a
     * ValueSupplier2(1), and bit 16 replaces the delay with 5000 ms. For example, i = 16 keeps the
     * callbacks and waits 5000 ms, while i = 0 uses every argument as passed.
     */
    public static void execute$default(
            PlaybackCoordinator coordinator, Marker6 command, RequestAudience audience,
            ResultTask onStart, ResultTask onResult, long delay, int i
    ) {

        if ((i & 4) != 0) {
            onStart = new ValueSupplier2(1);
        }

        if ((i & 8) != 0) {
            onResult = new ValueSupplier2(1);
        }

        long j = delay;

        if ((i & 16) != 0) {
            j = 5000L;
        }

        coordinator.getClass();
        Intrinsics.checkNotNullParameter(command, "command");
        Intrinsics.checkNotNullParameter(audience, "audience");
        Intrinsics.checkNotNullParameter(onStart, "starting");
        // onStart is null-checked but onResult is not.
        coordinator.scheduler.schedule(
                j,
                new StartRunnable(coordinator, command, audience, onStart, onResult, 10)
        );
    }

    /** execute$default under the name its callers use. */
    public static void startCommand(
            PlaybackCoordinator coordinator, Marker6 command, RequestAudience audience,
            ResultTask onStart, ResultTask onResult, long delay, int i
    ) {
        execute$default(coordinator, command, audience, onStart, onResult, delay, i);
    }

    public static void startCommand$default(
            PlaybackCoordinator coordinator, Marker6 command, RequestAudience audience,
            ResultTask onStart, ResultTask onResult, long delay, int i
    ) {
        execute$default(coordinator, command, audience, onStart, onResult, delay, i);
    }

    /** Starts the command again for the audience, as a new start (the PIN was given). */
    public final void execute(Marker6 command, RequestAudience audience, ResultTask onStart, ResultTask onResult) {
        // Mask 16 overrides the 0L passed here, so the start is scheduled after 5000 ms.
        execute$default(this, command, audience, onStart, onResult, 0L, 16);
    }

    public final void startPlayback(Marker6 command, RequestAudience audience, ResultTask onStart, ResultTask onResult) {
        // Throws IllegalStateException off the main thread, then
        // StateCheckException("unavailable") when no Screen is attached.
        requireMainThread();
        Screen host = this.currentHost;
        if (host == null) {
            throw new StateCheckException("unavailable");
        }
        MainActivity activity = host.activity;
        // The VIEWER audience uses the activity's current channel access with a DispatchTask2
        // check. Any other audience uses the access supplier and a checker built by
        // taskAccessFactory.
        boolean viewer = audience == RequestAudience.VIEWER;
        ChannelAccessPolicy channelAccess;
        if (viewer) {
            LinkedHashSet keys = MainActivity.preserveKeys;
            channelAccess = activity.currentChannelAccess();
        } else {
            channelAccess = (ChannelAccessPolicy) this.access.call();
        }
        Converter accessCheck = viewer
                ? new DispatchTask2(14, activity, channelAccess)
                : (Converter) this.taskAccessFactory.convert(channelAccess);
        // The cast and unboxing need the resolver to return a non-null Boolean.
        boolean conflictsEnabled = (Boolean) this.conflictResolver.call();
        LinkedHashSet keys = MainActivity.preserveKeys;
        BlockedType result = CommonUtils2.resolvePlaybackCommand(command, audience, conflictsEnabled, activity.buildPlayerState(),
                new ActionTask2(0, host, Screen.class, "lineup", "lineup()Ljava/util/List;", 0, 0, 3), channelAccess, accessCheck,
                new BoundReference(1, this, PlaybackCoordinator.class, "oneStreamQuestion",
                        "oneStreamQuestion(Ljava/lang/String;)Lbg/orbit/tv/playback/OneStreamConflict$BeforeStart;", 0, 0, 10),
                new ActionHandler2(1, this, audience));
        // Builds a log label from the pending command of a one-stream conflict. For a channel
        // named "News", a TuneState gives "News" and an ArchiveCommand gives "News archive". A
        // recording gives its title, any other command type its simple class name, and no pending
        // command gives "".
        Marker6 pending = result instanceof NeedsOneStreamAnswer ? ((NeedsOneStreamAnswer) result).command : null;
        String label = pending instanceof TuneState ? ((TuneState) pending).channel.getName()
                : pending instanceof ArchiveCommand ? ((ArchiveCommand) pending).channel.getName() + " archive"
                : pending instanceof RecordingPlayCommand ? ((RecordingPlayCommand) pending).recording.getTitle()
                : pending == null ? "" : pending.getClass().getSimpleName();
        handleStartResult(host, result, label,
                new SubtitleTask(this, command, onStart, onResult, 24), new ValueSupplier2(1),
                new CallbackRouter(onStart, this, host, audience, onResult, 6));
    }

    public final void requireMainThread() {
        // Calls the onMain supplier and unboxes its Boolean answer.
        if (!((Boolean) this.scheduler.second.call()).booleanValue()) {
            throw new IllegalStateException("playback is the main thread's");
        }
    }

    /**
     * Download streams of the account block the start; recording streams
     * not already overridden are returned as a warning.
     */
    public final StreamStartStatus findOverriddenChannels(String accountId) {

        StreamAccount account;

        // A null id, or an id the account store does not resolve, lets the start proceed
        // unchecked.
        if ((accountId == null || (account = (StreamAccount) this.accountStore.convert(accountId)) == null)) {
            return ProceedAction.INSTANCE;
        }

        List streams = this.upstreams.listStreams(account, StreamKind.VIEWER);
        String email = account.id;
        LinkedHashMap entries = this.listenerRegistry.entriesByKey;
        Intrinsics.checkNotNullParameter(email, "account");

        ArrayList taskIds = new ArrayList();
        for (Object obj : streams) {
            String uniqueKey = ((HeldTask) obj).taskId;
            if (uniqueKey != null) {
                taskIds.add(uniqueKey);
            }
        }

        Set activeIds = CollectionsKt.toSet(taskIds);
        // Removes registry entries that match a predicate built from the account id and the live
        // task ids. entries is listenerRegistry's own map, so this mutates the registry.
        CollectionsKt.removeAll(entries.entrySet(), new DispatchTask2(25, email, activeIds));

        LinkedHashMap matches = new LinkedHashMap();

        // Keeps entries whose value is this account id. Their keys are the task ids already
        // overridden for the account.
        for (Object obj : entries.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;
            if (Intrinsics.areEqual((String) entry.getValue(), email)) {
                matches.put(entry.getKey(), entry.getValue());
            }
        }

        Set overridden = matches.keySet();
        Intrinsics.checkNotNullParameter(overridden, "overridden");

        // Any DOWNLOAD stream returns DownloadingStatus before recordings are examined, so
        // downloads take precedence.
        if (!streams.isEmpty()) {
            for (Object obj : streams) {
                if (((HeldTask) obj).kind == StreamKind.DOWNLOAD) {
                    return DownloadingStatus.INSTANCE;
                }
            }
        }

        ArrayList recordings = new ArrayList();

        for (Object obj : streams) {
            HeldTask s = (HeldTask) obj;
            // Recordings whose task id is overridden are skipped. For streams "a" and "b", both
            // recordings, with overridden {"a"}, the result is WarnState holding only "b". A null
            // task id is never in the set, so such a recording is always kept.
            if (s.kind == StreamKind.RECORDING && !CollectionsKt.contains(overridden, s.taskId)) {
                recordings.add(obj);
            }
        }

        if (!recordings.isEmpty()) {
            return new WarnState(recordings);
        }

        return ProceedAction.INSTANCE;
    }

    public final void onStateChanged(Screen host, PlayerState playback) {
        Intrinsics.checkNotNullParameter(host, "host");
        requireMainThread();
        // State from a Screen that is no longer current is dropped.
        if (host == this.currentHost) {
            dispatchState(playback);
        }
    }

    public final void handleStartResult(
            Screen host,
            BlockedType result,
            String tuneTarget,
            ResultTask onStart,
            ResultTask onCancel,
            Converter onError
    ) {
        MainActivity activity = host.activity;
        // The retry count is read before branching and carried into RetryStart.
        int attempt = this.retryCount;

        // Checks run in order. A passthrough hands its command to onError, and PinLocked submits
        // onStart through the guide state. A one-stream conflict shows a sheet, a refusal or block
        // throws with its reason or code, and any other result throws FormattedException.
        if (result instanceof CommandPassthrough) {
            onError.convert(((CommandPassthrough) result).command);
            return;
        }

        if (Intrinsics.areEqual(result, PinLocked.INSTANCE)) {
            LinkedHashSet keys = MainActivity.preserveKeys;
            activity.getGuideState().submit(new TaskRunner3(26, activity, onStart));
            return;
        }

        if (result instanceof NeedsOneStreamAnswer) {
            // One RetryStart serves both the continue path, through proceed, and the
            // stop-recording action.
            RetryStart retry = new RetryStart(this, host, attempt, onError, result);
            NeedsOneStreamAnswer needs = (NeedsOneStreamAnswer) result;
            String sourceId = needs.sourceId;
            // Without a source id, proceed receives a null account.
            StreamAccount source = sourceId != null ? (StreamAccount) this.accountStore.convert(sourceId) : null;
            WarnState warn = needs.warn;
            SubtitleTask proceed = new SubtitleTask(source, retry, this, result, 25);
            Intrinsics.checkNotNullParameter(warn, "warn");
            Intrinsics.checkNotNullParameter(tuneTarget, "label");
            LinkedHashSet keys = MainActivity.preserveKeys;
            ArrayList tasks = warn.holders;
            ArchiveKey log = this.upstreams.currentTicket();
            // Logs every holder joined with ", ". The limit of -1 means the list is never
            // truncated.
            log.record("warned: " + CollectionsKt.joinToString(tasks, ", ", "", "", -1, "...", new TaskLabeler(22)) + " holds the account to=" + tuneTarget);
            // The same BooleanHolder and log go to each button and to the dismiss action, so all
            // four share one answered flag.
            BooleanHolder answered = new BooleanHolder();
            String title = activity.getString(R.string.upstream_recording_holds_title);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            String continueLabel = activity.getString(R.string.upstream_recording_holds_continue);
            SubtitleTask watchAction = new SubtitleTask(answered, log, "watch_anyway", proceed, 19);
            Pair watchAnyway = new Pair(continueLabel, watchAction);
            String stopLabel = activity.getString(R.string.upstream_recording_holds_stop);
            StopRecordingAction stop = new StopRecordingAction(17, activity, tasks, retry);
            SubtitleTask stopAction = new SubtitleTask(answered, log, "stop_recording", stop, 19);
            Pair stopRecording = new Pair(stopLabel, stopAction);
            String backLabel = activity.getString(R.string.main_back_f6dab0);
            SubtitleTask backAction = new SubtitleTask(answered, log, "back", onCancel, 19);
            PanelState sheet = DeviceUtils.showChoiceSheet(activity, title,
                    CollectionsKt.listOf(new Pair[]{watchAnyway, stopRecording, new Pair(backLabel, backAction)}),
                    activity.getString(R.string.upstream_recording_holds_detail), 0, null, null, null, null, null, null, null,
                    null, 8184);
            SubtitleTask dismissAction = new SubtitleTask(activity, answered, log, onCancel, 18);
            // Dismissing the sheet runs dismissAction. The sheet is stored as the activity's
            // active sheet.
            sheet.focusTarget.value = dismissAction;
            activity.activeSheet = sheet;
            return;
        }

        if (result instanceof RefusedWithReason) {
            throw new ErrorException(((RefusedWithReason) result).reason);
        }

        if (result instanceof BlockedStatus) {
            throw new StateCheckException(((BlockedStatus) result).code);
        }

        throw new FormattedException(false);
    }

    public final void dispatchState(PlayerState playback) {
        // An equal state is a no-op, so repeated identical states send no notifications.
        if (!Intrinsics.areEqual(playback, this.state)) {
            this.state = playback;
            // A nested call returns here after storing the state, and the running loop picks it
            // up.
            if (this.notifying) {
                return;
            }
            this.notifying = true;
            try {
                // Repeat until no listener changed the state while being notified.
                while (true) {
                    PlayerState settled = this.state;

                    for (PlayerStateListener listener : (CopyOnWriteArrayList<PlayerStateListener>) this.listeners) {
                        listener.onResult(settled);
                    }

                    // If a listener changed state, every listener is notified again with the newer
                    // value. For example, listeners see A, one sets B, and the next pass delivers
                    // B to all.
                    if (!Intrinsics.areEqual(settled, this.state)) continue;

                    break;
                }
            } finally {
                // The flag is cleared even when a listener throws, so later changes are still
                // dispatched.
                this.notifying = false;
            }
        }
    }

}
