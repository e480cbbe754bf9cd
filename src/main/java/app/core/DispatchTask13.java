/*
 * Packs one deferred action into a Runnable. kind picks which branch of run executes, and number
 * plus four untyped slots carry the arguments, which are cast back on use. Kinds 0 to 2 apply the
 * outcome of an asynchronous playback step to a ChannelPlaybackController, but only while number
 * still equals its retries counter and its engineState is still the given RequestHandle, so
 * results of requests that have been replaced are dropped. Kind 3 merges a directory listing into
 * a FileBrowserView cache, and kind 4 finishes a playlist load in MainActivity. Any other kind
 * runs a task inside a cancellable scope and posts the result to the dialog's main handler.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;
import android.util.Pair;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class DispatchTask13 implements Runnable {

    /**
     * Kinds 0 to 2 compare number with the controller's retries, kind 3 with the view's requestId
     * and kind 4 with the activity's destroyCount. The default branch passes it on as a request
     * code.
     */
    public final int number;

    /**
     * first, second, third and fourth are untyped slots; each branch casts them to the types it
     * expects, so a kind whose slots hold other types fails with ClassCastException.
     */
    public final Object third;

    public final Object fourth;

    /**
     * The two dedicated constructors fix kind at 3 and 7; run has no case 7, so kind 7 falls
     * through to the default branch.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    /**
     * Puts the controller in first and the handle in second, which is the layout that kinds 0 to 2
     * read.
     */
    public DispatchTask13(int number, ChannelPlaybackController playbackController, RequestHandle requestHandle, Object third, Object fourth, int kind) {
        super();
        this.kind = kind;
        this.number = number;
        this.first = playbackController;
        this.second = requestHandle;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * The caller must put arguments in the slots the chosen branch reads; for kind 4, for example,
     * the downloader goes in first, the activity in second, the load result in third and the
     * Config in fourth.
     */
    public DispatchTask13(Object first, Object second, int number, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.number = number;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * For kind 3, the listing result, success or failure, goes in second and the requested
     * location in third.
     */
    public DispatchTask13(FileBrowserView fileBrowserView, int i, Serializable serializable, FileLocation fileLocation, ResultTask resultTask) {
        this.kind = 3;
        this.first = fileBrowserView;
        this.number = i;
        this.second = serializable;
        this.third = fileLocation;
        this.fourth = resultTask;
    }

    /**
     * For kind 7, handled by the default branch, the scope goes in second and the task to run in
     * third.
     */
    public DispatchTask13(MultiViewDialog multiViewDialog, CancellableScope cancellableScope, ResultTask resultTask, int i, Converter converter) {
        this.kind = 7;
        this.first = multiViewDialog;
        this.second = cancellableScope;
        this.third = resultTask;
        this.number = i;
        this.fourth = converter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = this.number;
                ChannelPlaybackController playbackController = (ChannelPlaybackController) this.first;
                RequestHandle requestHandle = (RequestHandle) this.second;
                FileCache cache = (FileCache) this.third;
                StreamBuffer timeshiftStorage = (StreamBuffer) this.fourth;
                // Stale results are ignored: the step applies only if no newer attempt has raised
                // retries and the same engine request is still current.
                if (i == playbackController.retries && playbackController.engineState == requestHandle) {
                    playbackController.playSource = cache;
                    playbackController.bufferProvider = timeshiftStorage;
                    // Fallback storage shows a notice; otherwise setStatusNote(null) clears any earlier one.
                    if (cache.fallback) {
                        MainActivity mainActivity = playbackController.host.activity;
                        ChannelGuideView playerView = mainActivity.screen;
                        if (playerView == null) {
                            // The screen is read as an uninitialized-property check, so this
                            // throws if screen has not been set yet instead of passing null on.
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }
                        playerView.setStatusNote(mainActivity.getString(R.string.timeshift_storage_fallback));
                        return;
                    }
                    ChannelGuideView otherPlayerView = playbackController.host.activity.screen;
                    if (otherPlayerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    otherPlayerView.setStatusNote(null);
                    return;
                }
                // A stale result's buffer is adopted by nothing, so it is closed here; a null
                // buffer needs no cleanup.
                if (timeshiftStorage == null) {
                    return;
                }
                timeshiftStorage.close();
                return;
            case 1:
                int generation = this.number;
                ChannelPlaybackController channelPlaybackController = (ChannelPlaybackController) this.first;
                RequestHandle requestHandle2 = (RequestHandle) this.second;
                Channel channel = (Channel) this.third;
                ArchivePlayback archivePlayback = (ArchivePlayback) this.fourth;
                if (generation == channelPlaybackController.retries && channelPlaybackController.engineState == requestHandle2) {
                    TimeshiftMachine stateMachine = channelPlaybackController.stateMachine;
                    // paused is captured before reduceState switches to ArchiveSwitchState. Its
                    // negation then goes into the ChannelSwitch together with the archived stream,
                    // the programme's start time and the saved position.
                    boolean paused = ((ChannelPlaybackState) stateMachine.secondary).paused;
                    stateMachine.reduceState(ArchiveSwitchState.INSTANCE);
                    channelPlaybackController.host.handleChannelSwitch(new ChannelSwitch(channel, archivePlayback.stream, archivePlayback.programme.getStartTime(), archivePlayback.position, !paused, ChannelPlaybackMode.PROVIDER_ARCHIVE, archivePlayback.programme, 128));
                    return;
                }
                return;
            case 2:
                int attempt = this.number;
                ChannelPlaybackController playbackController3 = (ChannelPlaybackController) this.first;
                RequestHandle requestHandle3 = (RequestHandle) this.second;
                Channel failedChannel = (Channel) this.third;
                Exception exception = (Exception) this.fourth;
                if (attempt == playbackController3.retries && playbackController3.engineState == requestHandle3) {
                    // Clearing engineState before stopping makes any later task holding this same
                    // handle fail the check above, so it cannot act on the stopped request.
                    playbackController3.engineState = null;
                    playbackController3.stateMachine.reduceState(StopState.INSTANCE);
                    ChannelEventHandler channelEventHandler = playbackController3.host;
                    boolean pending = playbackController3.switching;
                    // The getClass() call only works as a null check on the host.
                    channelEventHandler.getClass();
                    Intrinsics.checkNotNullParameter(failedChannel, "channel");
                    channelEventHandler.handleChannelError(failedChannel, exception, pending, false, null);
                    return;
                }
                return;
            case 3:
                FileBrowserView fileBrowserView = (FileBrowserView) this.first;
                int requestId = this.number;
                Object listing = this.second;
                FileLocation fileLocation = (FileLocation) this.third;
                ResultTask resultTask = (ResultTask) this.fourth;
                String source = fileLocation.source;
                List path = fileLocation.path;
                boolean closed = fileBrowserView.closed;
                Set set = fileBrowserView.expanded;
                Map map = fileBrowserView.childrenCache;
                TextView textView = fileBrowserView.statusView;
                // The listing applies only while the view is open and this is its latest request;
                // results of earlier requests leave the UI untouched.
                if (!closed && requestId == fileBrowserView.requestId) {
                    fileBrowserView.pendingLocation = null;
                    if (!(listing instanceof kotlin.Result.Failure)) {
                        List entries = (List) listing;
                        // Collects the cached strict ancestors of the opened location, meaning the
                        // same source and a shorter path that is a prefix of its path. For
                        // example, for path [a,b,c], [a] and [a,b] qualify, while [a,b,c] and
                        // [a,x] do not.
                        LinkedHashMap ancestors = new LinkedHashMap();
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            FileLocation cached = (FileLocation) entry.getKey();
                            String cachedSource = cached.source;
                            List cachedPath = cached.path;
                            if (Intrinsics.areEqual(cachedSource, source) && cachedPath.size() < path.size() && CollectionsKt.take(path, cachedPath.size()).equals(cachedPath)) {
                                ancestors.put(entry.getKey(), entry.getValue());
                            }
                        }
                        Iterator it = ancestors.values().iterator();
                        int openCount = 0;
                        while (it.hasNext()) {
                            openCount += ((List) it.next()).size();
                        }
                        // Opening is refused when the ancestors' entries plus the new ones would
                        // pass 40000. For example, 39990 open plus 20 new gives 40010, so the
                        // cache stays unchanged and only a notice is shown.
                        if (openCount + entries.size() > 40000) {
                            Context context = fileBrowserView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                            textView.setText(MediaUtils.getStringFormat(context, R.string.files_too_many_open));
                            fileBrowserView.updateUi();
                        } else {
                            map.put(fileLocation, entries);
                            set.add(fileLocation);
                            // Trims the cache until it holds at most 32 locations with at most
                            // 40000 entries in total, or until only the opened location and its
                            // ancestors remain.
                            while (true) {
                                if (map.size() <= 32) {
                                    int total = 0;
                                    for (Object value : map.values()) {
                                        total += ((List) value).size();
                                    }
                                    if (total <= 40000) {
                                        break;
                                    }
                                }
                                // Evict the first cached location that is neither the opened one nor one of its ancestors
                                FileLocation evicted = null;
                                for (Object key : map.keySet()) {
                                    FileLocation candidate = (FileLocation) key;
                                    String candidateSource = candidate.source;
                                    List candidatePath = candidate.path;
                                    // Unlike the ancestor check above, this uses <= on path
                                    // length, so the opened location itself is protected as well
                                    // as its ancestors.
                                    if (!(Intrinsics.areEqual(candidateSource, source) && candidatePath.size() <= path.size() && CollectionsKt.take(path, candidatePath.size()).equals(candidatePath))) {
                                        evicted = candidate;
                                        break;
                                    }
                                }
                                if (evicted == null) {
                                    break;
                                }
                                map.remove(evicted);
                                // The evicted location is also dropped from expanded, so the two
                                // collections stay in step.
                                set.remove(evicted);
                            }
                            fileBrowserView.refresh(fileLocation);
                            // An empty listing shows files_empty; otherwise the files_count_hint
                            // plural is chosen by entry count, and 3 entries select the plural
                            // form for 3 and format that number in.
                            String quantityString = entries.isEmpty() ? MediaUtils.getStringFormat(fileBrowserView.getContext(), R.string.files_empty) : fileBrowserView.getContext().getResources().getQuantityString(R.plurals.files_count_hint, entries.size(), Integer.valueOf(entries.size()));
                            Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
                            textView.setText(quantityString);
                            // resultTask runs only after a successful open, never when the entry
                            // limit or a failed listing stopped it.
                            if (resultTask != null) {
                                resultTask.call();
                            }
                        }
                    }
                    // Reached for success and failure alike; only a failed listing yields an
                    // exception, which shows files_unavailable.
                    Throwable error = Outcome4.exceptionOf(listing);
                    if (error != null) {
                        Context context2 = fileBrowserView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                        textView.setText(MediaUtils.getStringFormat(context2, R.string.files_unavailable));
                        fileBrowserView.updateUi();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                MainActivity activity = (MainActivity) this.second;
                Object downloader = this.first;
                int loadId = this.number;
                Object loadResult = this.third;
                Config sourceSettings = (Config) this.fourth;
                // The load is unregistered, and cleared if it is the current channel load, before
                // the destroyed check, so this bookkeeping happens even when the activity is gone.
                PlaylistLoadState downloadState = activity.downloadState;
                downloadState.getClass();
                downloadState.loads.remove(downloader);
                if (activity.channelLoad == downloader) {
                    activity.channelLoad = null;
                }
                if (!activity.isDestroyed()) {
                    // Only a loadId equal to destroyCount updates the screen or reports an error;
                    // any other result skips both.
                    if (loadId == activity.destroyCount) {
                        if (!(loadResult instanceof kotlin.Result.Failure)) {
                            Map channels = (Map) loadResult;
                            ChannelGuideView screen = activity.screen;
                            if (screen == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("screen");
                                throw null;
                            }
                            screen.setChannelLoad(null);
                        }
                        Throwable loadError = Outcome4.exceptionOf(loadResult);
                        if (loadError != null) {
                            activity.reportLoadError(sourceSettings, loadError);
                        }
                    }
                    // The filter is reapplied for every result while the activity lives, current
                    // or not, with true meaning the load succeeded.
                    activity.reapplyChannelFilter(loadId, !(loadResult instanceof kotlin.Result.Failure));
                }
                return;
            default:
                MultiViewDialog multiViewDialog = (MultiViewDialog) this.first;
                CancellableScope cancellableScope = (CancellableScope) this.second;
                ResultTask resultTask2 = (ResultTask) this.third;
                int requestCode = this.number;
                Converter converter = (Converter) this.fourth;
                Object result;
                // The task runs on whatever thread runs this Runnable. Any Throwable becomes a
                // Kotlin failure value, so a result is always posted.
                try {
                    result = cancellableScope.runCancellable(resultTask2);
                } catch (Throwable failure) {
                    result = ResultKt.createFailure(failure);
                }
                // The result, success or failure, goes to mainHandler in a TaskDispatcher3 of kind
                // 5 together with the dialog, request code and converter.
                multiViewDialog.mainHandler.post(new TaskDispatcher3(multiViewDialog, requestCode, result, converter, 5));
                return;
        }
    }
}
