package app.core;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.ResultReceiver;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.OutputStream;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import kotlin.Pair;
import com.google.common.base.Preconditions;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * One Runnable that serves many small jobs: taskId picks the branch, and first and second are cast
 * to the types that branch expects, so a wrong pair fails with ClassCastException only when run.
 */
public final class TaskRunnable implements Runnable {
    public final int taskId;
    public final Object first;
    public final Object second;

    /**
     * taskId must match a case in run(); any id without its own case falls to the default branch,
     * which expects a Dispatcher3 and an ActionTask9.
     */
    public TaskRunnable(int taskId, Object first, Object second) {
        this.taskId = taskId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int i = this.taskId;
        Object obj = this.first;
        Object obj2 = this.second;
        int i2 = 0;
        switch (i) {
            // Blocks this thread on the future, then always answers the receiver so the caller
            // never waits forever: cancellation sends code 1, failure or interruption sends -1.
            case 0:
                ListenableFuture future = (ListenableFuture) obj;
                ResultReceiver resultReceiver = (ResultReceiver) obj2;
                ResultCode2 sessionResult;
                try {
                    sessionResult = (ResultCode2) future.get();
                    Preconditions.checkNotNull(sessionResult, "SessionResult must not be null");
                } catch (CancellationException e) {
                    CommonUtils3.logWarningWithThrowable("MediaSessionLegacyStub", "Custom command cancelled", e);
                    sessionResult = new ResultCode2(1);
                } catch (ExecutionException e2) {
                    CommonUtils3.logWarningWithThrowable("MediaSessionLegacyStub", "Custom command failed", e2);
                    sessionResult = new ResultCode2(-1);
                } catch (InterruptedException e3) {
                    CommonUtils3.logWarningWithThrowable("MediaSessionLegacyStub", "Custom command failed", e3);
                    sessionResult = new ResultCode2(-1);
                }
                // Code and data come from whichever result was chosen above.
                resultReceiver.send(sessionResult.resultCode, sessionResult.resultData);
                return;
            // Drops the controller whose remote matches the callback's; an unknown remote does
            // nothing. The callback must be a RemoteProxy.
            case 1:
                ControllerConnectionTask controllerConnectionTask = (ControllerConnectionTask) obj;
                RemoteCallback remoteCallback = (RemoteCallback) obj2;
                ControllerRegistry controllerRegistry = controllerConnectionTask.bus;
                ControllerInfo controllerInfo = controllerRegistry.findController(((RemoteProxy) remoteCallback).remote);
                if (controllerInfo != null) {
                    controllerRegistry.unregister(controllerInfo);
                    return;
                }
                return;
            case 2:
                ControllerConnectionTask controllerConnectionTask2 = (ControllerConnectionTask) obj;
                ControllerInfo controllerInfo2 = (ControllerInfo) obj2;
                controllerConnectionTask2.bus.connect(controllerInfo2);
                return;
            case 3:
                ((ActionConsumer) obj).accept(obj2);
                return;
            // The load runs on this thread and any Throwable becomes a failure. The list is handed
            // to the UI thread through a UiRunnable with id 27.
            case 4:
                MovieFoldersController movieFoldersController = (MovieFoldersController) obj;
                DispatchTask2 dispatchTask2 = (DispatchTask2) obj2;
                Object contents;
                try {
                    contents = movieFoldersController.loader.load();
                } catch (Throwable th4) {
                    contents = ResultKt.createFailure(th4);
                }
                EmptyList emptyList = EmptyList.INSTANCE;
                // a failed load shows an empty folder
                List folderContents = (List) (contents instanceof FailureResult ? emptyList : contents);
                movieFoldersController.activity.runOnUiThread(new UiRunnable(27, movieFoldersController, dispatchTask2, folderContents));
                return;
            case 5:
                ((DefaultEngine) obj).errorQueue.enqueue((TimedException) obj2);
                return;
            case 6:
                ((PersonalMyListScreen) obj).restoreFocus((ViewHolderModel) obj2);
                return;
            case 7:
                StateBroadcaster stateBroadcaster = (StateBroadcaster) obj;
                Context context = (Context) obj2;
                // Each run registers a new receiver instance, so running it twice delivers every
                // connectivity change twice.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(new AppBroadcastReceiver(4, stateBroadcaster), intentFilter);
                return;
            case 8:
                // Works out a network type from the active network. It stays 0 when there is no
                // ConnectivityManager or reading is refused, and becomes 1 when nothing is
                // connected.
                AppBroadcastReceiver appBroadcastReceiver = (AppBroadcastReceiver) obj;
                Context context2 = (Context) obj2;
                StateBroadcaster stateBroadcaster2 = (StateBroadcaster) appBroadcastReceiver.target;
                ConnectivityManager connectivityManager = (ConnectivityManager) context2.getSystemService("connectivity");
                int networkType = 0;
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = null;
                    boolean readable = true;
                    try {
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException e4) {
                        // without permission the network type stays unknown
                        readable = false;
                    }
                    if (readable) {
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            networkType = 1;
                        } else {
                            // getType() 0, 4 and 5 are refined by subtype. Other types map
                            // directly, and an unlisted type gives 8. An unlisted subtype gives 6,
                            // and subtype 18 gives 2, the same as type 1.
                            switch (activeNetworkInfo.getType()) {
                                case 0:
                                case 4:
                                case 5:
                                    switch (activeNetworkInfo.getSubtype()) {
                                        case 1:
                                        case 2:
                                            networkType = 3;
                                            break;
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 14:
                                        case 15:
                                        case 17:
                                            networkType = 4;
                                            break;
                                        case 13:
                                            networkType = 5;
                                            break;
                                        case 18:
                                            networkType = 2;
                                            break;
                                        case 20:
                                            // before API 29 this subtype counts as unknown
                                            networkType = Build.VERSION.SDK_INT >= 29 ? 9 : 0;
                                            break;
                                        default:
                                            networkType = 6;
                                            break;
                                    }
                                    break;
                                case 1:
                                    networkType = 2;
                                    break;
                                case 6:
                                    networkType = 5;
                                    break;
                                case 9:
                                    networkType = 7;
                                    break;
                                default:
                                    networkType = 8;
                                    break;
                            }
                        }
                    }
                }
                // Below API 31 every value is published here. From API 31, type 5 is handed to
                // NetworkStateNotifier with the context instead.
                if (Build.VERSION.SDK_INT < 31 || networkType != 5) {
                    stateBroadcaster2.updateVersion(networkType);
                    return;
                } else {
                    NetworkStateNotifier.notifyState(context2, stateBroadcaster2);
                    return;
                }
            case 9:
                // Serves one request per socket. parseRequest accepts only GET and POST. A parse
                // failure of either caught kind is answered with 400 and a JSON body whose "error"
                // holds the label.
                Closeable2 closeable2 = (Closeable2) obj;
                Socket socket = (Socket) obj2;
                String label = closeable2.label;
                try {
                    HttpResponse handle;
                    try {
                        HttpRequest2 parseRequest = CornersTransformation.parseRequest(socket, CollectionsKt.listOf(new String[]{"GET", "POST"}), new ActionDispatcher4(8, closeable2));
                        String hostAddress = socket.getInetAddress().getHostAddress();
                        // A missing host address is passed on as an empty string rather than null.
                        handle = closeable2.handle(parseRequest, hostAddress == null ? "" : hostAddress);
                    } catch (IllegalArgumentException e5) {
                        handle = MediaCodecHelper.buildJsonBody(400, MapsKt.mapOf(new Pair("error", label)), 4);
                    } catch (ProcessException e6) {
                        handle = MediaCodecHelper.buildJsonBody(400, MapsKt.mapOf(new Pair("error", label)), 4);
                    }
                    // Head bytes go out first, then the body, then a flush. All of them are inside
                    // the try, so a write failure still reaches the close.
                    OutputStream outputStream = socket.getOutputStream();
                    outputStream.write(CornersTransformation.serialize(handle));
                    outputStream.write(handle.body);
                    outputStream.flush();
                } catch (Exception e7) {
                    // the client went away; the socket is closed below
                } catch (Throwable th2) {
                    // A non-Exception Throwable closes the socket before being rethrown. A failing
                    // close must not hide it.
                    try {
                        socket.close();
                    } catch (Throwable th3) {
                        ResultKt.createFailure(th3);
                    }
                    throw th2;
                }
                // Reached after success or a swallowed Exception. A failure to close is recorded
                // and dropped.
                try {
                    socket.close();
                    return;
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                    return;
                }
            case 10:
                ((SwitchTask) obj).convert((BitmapWrapper) obj2);
                return;
            case 11:
                ((PlaybackCallbacks) obj).onMetadata((VideoSize) obj2);
                return;
            case 12:
                BitmapSink.handleLoadedImage((BitmapSink) obj, (Bitmap) obj2);
                return;
            // The latch is counted down in finally, so a waiting thread is released even when
            // there is no request or cancel() throws.
            case 13:
                Wrapper wrapper = (Wrapper) obj;
                CountDownLatch countDownLatch = (CountDownLatch) obj2;
                try {
                    ActiveRequest activeRequest = (ActiveRequest) wrapper.value;
                    if (activeRequest != null) {
                        activeRequest.cancel();
                    }
                    return;
                } finally {
                    countDownLatch.countDown();
                }
            case 14:
                ((Converter) obj).convert(new Outcome4(obj2));
                return;
            case 15:
                ((Controller) obj).register((ChunkSource2) obj2);
                return;
            case 16:
                ((Converter) obj).convert((List) obj2);
                return;
            // Moves focus to the part of the screen named by the layer. Toolbar and scroll fields
            // that were never set throw instead of being skipped.
            case 17:
                RecordingsFocusTarget focusTarget = (RecordingsFocusTarget) obj;
                PersonalRecordingsScreen personalRecordingsScreen = (PersonalRecordingsScreen) obj2;
                RecordingsLayerState layer = focusTarget.layer;
                switch (layer) {
                    case TOOLBAR:
                        ViewGroup viewGroup = personalRecordingsScreen.toolbar;
                        if (viewGroup == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                            throw null;
                        }
                        // Only the toolbar's first child is tried. An empty toolbar gets no focus.
                        View childAt = viewGroup.getChildAt(0);
                        if (childAt != null) {
                            childAt.requestFocus();
                            return;
                        }
                        return;
                    case MORE:
                        View button = personalRecordingsScreen.loadMoreButton;
                        // A button that has been removed from the view tree is not focused.
                        if (!(button.getParent() != null)) {
                            button = null;
                        }
                        if (button != null) {
                            button.requestFocus();
                            return;
                        }
                        return;
                    case RETRY:
                        View button2 = personalRecordingsScreen.retryButton;
                        if (!(button2.getParent() != null)) {
                            button2 = null;
                        }
                        if (button2 != null) {
                            button2.requestFocus();
                            return;
                        }
                        return;
                    case ROWS:
                        personalRecordingsScreen.scrollToFocusedId();
                        return;
                    default:
                        throw new FormattedException(false);
                }
            case 18:
                ((EncodingBuffer) obj).applyTypeface((Typeface) obj2);
                return;
            // Acts only while the panel is still the screen's programme list and holds focus, so a
            // late run after the list changed does nothing.
            case 19:
                SearchScreen searchScreen = (SearchScreen) obj;
                ProgrammeSearchPanel programmeSearchPanel = (ProgrammeSearchPanel) obj2;
                if (searchScreen.programmeList == programmeSearchPanel && programmeSearchPanel.hasFocus()) {
                    View resultsView = searchScreen.resultsContainer;
                    if (resultsView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("results");
                        throw null;
                    }
                    // The heading is found by tag. If it is missing there is no scroll, and if it
                    // is found the scroll puts its top at the top of the view.
                    View findViewWithTag = resultsView.findViewWithTag("search:heading:PROGRAMMES");
                    if (findViewWithTag != null) {
                        ScrollView scrollView = searchScreen.resultsScroll;
                        if (scrollView != null) {
                            scrollView.scrollTo(0, findViewWithTag.getTop());
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("scroll");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            case 20:
                ((BitmapConsumer) obj).accept((Bitmap) obj2);
                return;
            case 21:
                CatalogEpisodeView catalogEpisodeView = (CatalogEpisodeView) obj;
                SeasonListView seasonListView = (SeasonListView) obj2;
                // Focus state is forwarded only while the episode view is attached.
                if (catalogEpisodeView.isAttachedToWindow()) {
                    seasonListView.onClick.onFocusChanged(seasonListView.hasFocus());
                    return;
                }
                return;
            case 22:
                ListenableFuture listenableFuture = (ListenableFuture) obj;
                LoadTracker loadTracker = (LoadTracker) obj2;
                String str = MediaUtil.TAG;
                // The finished future leaves the pending set. A reload of the current page starts
                // only once none remain and the tracker is not finished.
                loadTracker.pendingFutures.remove(listenableFuture);
                if (loadTracker.pendingFutures.isEmpty() && !loadTracker.finished) {
                    loadTracker.reload(loadTracker.currentPage(), false, false);
                    return;
                }
                return;
            case 23:
                EventDispatcher eventDispatcher = (EventDispatcher) obj;
                TimedException timedException = (TimedException) obj2;
                ((PlaybackListener) eventDispatcher.target).queue.enqueue(timedException);
                return;
            case 24:
                // Runs only when nothing inside the view has focus. An EditText is focused itself;
                // otherwise the first shown EditText among its direct children is focused. Deeper
                // descendants are not searched.
                View view = (View) obj;
                WizardStepView wizardStepView = (WizardStepView) obj2;
                if (view.findFocus() == null) {
                    if (view instanceof EditText) {
                        view.requestFocus();
                        return;
                    }
                    if (view instanceof ViewGroup) {
                        int childCount = ((ViewGroup) view).getChildCount();
                        while (i2 < childCount) {
                            View childAt2 = ((ViewGroup) view).getChildAt(i2);
                            if (childAt2 instanceof EditText) {
                                EditText editText = (EditText) childAt2;
                                if (editText.isShown()) {
                                    editText.requestFocus();
                                    return;
                                }
                            }
                            i2++;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 25:
                // The new surface is stored and given to every listener before the old texture and
                // surface are released. Listeners are read from a snapshot, so ones added
                // meanwhile are not told.
                RendererHost rendererHost = (RendererHost) obj;
                SurfaceTexture surfaceTexture = (SurfaceTexture) obj2;
                SurfaceTexture surfaceTexture2 = rendererHost.surfaceTexture;
                Surface surface = rendererHost.surface;
                Surface surface2 = new Surface(surfaceTexture);
                rendererHost.surfaceTexture = surfaceTexture;
                rendererHost.surface = surface2;
                for (PlayerSurfaceListener surfaceListener : (CopyOnWriteArrayList<PlayerSurfaceListener>) rendererHost.listeners) {
                    surfaceListener.videoView.setSurface(surface2);
                }
                if (surfaceTexture2 != null) {
                    surfaceTexture2.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
            case 26:
                StreamRecorder streamRecorder = (StreamRecorder) obj;
                ResultTask resultTask = (ResultTask) obj2;
                // resultTask.call() runs even when cancel() throws.
                try {
                    streamRecorder.httpClient.cancel();
                    return;
                } finally {
                    resultTask.call();
                }
            case 27:
                LoadRequest loadRequest = (LoadRequest) obj;
                BandwidthListener bandwidthListener = (BandwidthListener) obj2;
                SourceHolder sourceHolder = loadRequest.holder;
                ItemList items = bandwidthListener.currentItems();
                Pair tagged = loadRequest.tagged;
                String newName = (String) tagged.getFirst();
                String newTitle = (String) tagged.getSecond();
                ActiveRequest activeRequest2 = (ActiveRequest) sourceHolder.source;
                EventState eventState = activeRequest2.eventState;
                ((BandwidthListener) eventState.listener).update(items);
                if (newName != null) {
                    eventState.name = newName;
                }
                if (newTitle != null) {
                    eventState.title = newTitle;
                }
                activeRequest2.pending = null;
                int phase = activeRequest2.phase;
                if (phase == 1) {
                    activeRequest2.phase = 2;
                    Source source = activeRequest2.source;
                    Integer integer = 2;
                    int defaultIndex = TrackDefaults.index;
                    SourceSelector.select(source, new IndexSelection(integer));
                    Subsession next = activeRequest2.next;
                    Preconditions.checkState(next.mode == 1);
                    next.mode = 2;
                    throw null;
                } else if (phase == 2) {
                    activeRequest2.next = null;
                    activeRequest2.phase = 3;
                    long startTime = Subsession.startTime;
                    throw null;
                } else if (phase == 3) {
                    activeRequest2.phase = 4;
                    throw null;
                } else if (phase == 5) {
                    activeRequest2.phase = 6;
                    Source source5 = activeRequest2.source;
                    TrackSample sample = (TrackSample) ((TrackGroup2) ((GroupList) source5.groups).get(0)).samples.get(0);
                    throw null;
                } else if (phase == 6) {
                    // Phase 6 sets mode 1 before completing. Any other phase not handled above
                    // completes directly.
                    eventState.mode = 1;
                    ActiveRequest.complete(activeRequest2);
                } else {
                    ActiveRequest.complete(activeRequest2);
                }
                return;
            case 28:
                // When the chained future ended as an Outcome3, the source future is cancelled
                // without interrupting a running task.
                FutureState futureState = (ChainedFuture) obj2;
                ListenableFuture listenableFuture2 = (ListenableFuture) obj;
                if (futureState.value instanceof Outcome3) {
                    listenableFuture2.cancel(false);
                    return;
                }
                return;
            default:
                // An Exception from the task goes to the dispatcher's onError. Errors propagate to
                // the caller.
                Dispatcher3 dispatcher3 = (Dispatcher3) obj;
                ActionTask9 actionTask9 = (ActionTask9) obj2;
                try {
                    actionTask9.run();
                    return;
                } catch (Exception e8) {
                    dispatcher3.onError(e8);
                    return;
                }
        }
    }

    /**
     * Same fields as the first constructor, with the arguments in a different order.
     */
    public TaskRunnable(Object second, ListenableFuture first, int taskId) {
        this.taskId = taskId;
        this.second = second;
        this.first = first;
    }
}
