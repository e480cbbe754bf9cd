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
 * The library jobs that stood in TaskRunnable, moved out unchanged: Media3 session's custom command
 * answer, controller connection and legacy controller steps (kinds 0, 1, 2 and 27), Media3's
 * network type observer (7 and 8), listener, video sink, chunk source and image output calls (3, 5,
 * 11, 12, 15, 20, 22 and 23), spherical video's surface swap (25), AppCompat's font callback (18),
 * Guava's future cancellation (28) and Media3 effect's task executor (the default). They stay out
 * of the build with the other library copies.
 */
public final class LibraryTaskRunnable implements Runnable {
    public final int taskId;
    public final Object first;
    public final Object second;

    public LibraryTaskRunnable(int taskId, Object first, Object second) {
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
            case 5:
                ((DefaultEngine) obj).errorQueue.enqueue((TimedException) obj2);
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
            case 11:
                ((PlaybackCallbacks) obj).onMetadata((VideoSize) obj2);
                return;
            case 12:
                BitmapSink.handleLoadedImage((BitmapSink) obj, (Bitmap) obj2);
                return;
            case 15:
                ((Controller) obj).register((ChunkSource2) obj2);
                return;
            case 18:
                ((EncodingBuffer) obj).applyTypeface((Typeface) obj2);
                return;
            case 20:
                ((BitmapConsumer) obj).accept((Bitmap) obj2);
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
    public LibraryTaskRunnable(Object second, ListenableFuture first, int taskId) {
        this.taskId = taskId;
        this.second = second;
        this.first = first;
    }
}
