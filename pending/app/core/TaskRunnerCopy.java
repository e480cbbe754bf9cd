package app.core;

import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;
import android.view.KeyEvent;
import androidx.media3.common.Player;
import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import bg.orbit.tv.download.MediaDownloadService;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * Library kinds that stood in TaskRunner, moved out unchanged: Media3's analytics and DRM event posts (0, 6, 7, 24, 25), its period queue update (21) and session media-button and command posts (22, 23), emoji2's font loading (8) and a bitmap decode callback (9). A copy of the libraries' code that stays out of the build with the other library copies.
 */
public final class TaskRunnerCopy {
    public final void run() {
        switch (this.kind) {
            // The view's format is set before the event is sent, so handlers of the event already
            // see the new format.
            case 0: {
                HandlerDispatcher dispatcher = (HandlerDispatcher) this.first;
                Format format = (Format) this.second;
                SourceKey2 sourceKey = (SourceKey2) this.third;
                PlayerSurfaceListener listener = dispatcher.listener;
                String deviceInfo = IoUtils.DEVICE_INFO;
                VideoView videoView = listener.videoView;
                videoView.videoFormat = format;
                Transport2 transport2 = videoView.transport;
                SessionSnapshot snapshot = transport2.createSnapshot();
                transport2.sendEvent(snapshot, 1009, new LayerHost2(snapshot, format, sourceKey, 16));
                return;
            }
            // An unregistered backend only logs a warning and the event is dropped. Errors while
            // decorating or scheduling are logged, not thrown, so this task never fails on its
            // executor.
            case 6: {
                ResultKey key = (ResultKey) this.first;
                Object target = this.second;
                Exception error = (Exception) this.third;
                ((SessionCallback3) target).onError(key.windowIndex, key.periodId, error);
                return;
            }
            case 7: {
                ResultKey key = (ResultKey) this.first;
                ((SessionCallback3) this.second).onResult(key.windowIndex, key.periodId, (DummyDrmSupport) this.third);
                return;
            }
            case 8:
                initEmojiCompat();
                return;
            // The shared flag lets only the first run recycle and deliver. Later runs do nothing.
            // The bitmap is recycled before null is delivered, so the callback never receives it.
            case 9: {
                BooleanHolder done = (BooleanHolder) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                BitmapCallback callback = (BitmapCallback) this.third;
                if (!done.value) {
                    done.value = true;
                    bitmap.recycle();
                    callback.deliver(null);
                }
                return;
            }
            case 21: {
                Controller controller = (Controller) this.first;
                BandwidthListener bandwidthListener = (BandwidthListener) this.second;
                PlaybackPosition position = (PlaybackPosition) this.third;
                Transport2 transport2 = controller.transport;
                Tracks tracks = bandwidthListener.getTracks();
                Request request = transport2.request;
                Player player = transport2.player;
                // These getClass calls throw NullPointerException early if a value is null.
                player.getClass();
                request.getClass();
                // The queue is replaced with a copy of the tracks. Only a non-empty queue moves
                // the playing period to its first entry and the reading period to the given
                // position.
                request.queue = ImmutableList.copyOf(tracks);
                if (!tracks.isEmpty()) {
                    request.playingPeriod = (PlaybackPosition) tracks.get(0);
                    position.getClass();
                    request.readingPeriod = position;
                }
                // An existing current period is kept; it is computed only when unset.
                if ((PlaybackPosition) request.currentPeriod == null) {
                    request.currentPeriod = Request.findCurrentPeriod(player, (ImmutableList) request.queue, (PlaybackPosition) request.playingPeriod, (Period) request.period);
                }
                request.update(player.resume());
                return;
            }
            case 22: {
                OwnerHandler owner = (OwnerHandler) this.first;
                ControllerInfo controllerInfo = (ControllerInfo) this.second;
                KeyEvent keyEvent = (KeyEvent) this.third;
                ControllerSession session = owner.session;
                if (session.isConnected(controllerInfo)) {
                    session.dispatchMediaButton(keyEvent, false, false);
                } else {
                    MediaItemList itemList = session.itemList;
                    PackageName packageName = controllerInfo.packageName;
                    packageName.getClass();
                    itemList.getClass();
                    itemList.dispatch(1, new ListTask(itemList, 8), packageName, true);
                }
                // The pending event is cleared on both paths.
                owner.pendingEvent = null;
                return;
            }
            case 23: {
                ControllerSession session = (ControllerSession) this.first;
                CallbackDispatcher2 dispatcher = (CallbackDispatcher2) this.second;
                PlaybackRequest playbackRequest = (PlaybackRequest) this.third;
                // Nothing is dispatched after the session is released.
                if (!session.isReleased()) {
                    ActionTarget target = session.target;
                    dispatcher.getClass();
                    HttpUtils.addSegments(target, playbackRequest);
                }
                return;
            }
            case 24: {
                RendererBinding rendererBinding = (RendererBinding) this.first;
                Pair pair = (Pair) this.second;
                DummyDrmSupport drmSupport = (DummyDrmSupport) this.third;
                ((Transport2) rendererBinding.binding.listener).onResult((Integer) pair.first, (PlaybackPosition) pair.second, drmSupport);
                return;
            }
            case 25: {
                RendererBinding rendererBinding = (RendererBinding) this.first;
                Pair pair = (Pair) this.second;
                Exception error = (Exception) this.third;
                ((Transport2) rendererBinding.binding.listener).onError((Integer) pair.first, (PlaybackPosition) pair.second, error);
                return;
            }
            // moved cases end
        }
    }

    /**
     * Type 8. Any failure, including a missing font config, sends the error to the callback and
     * shuts the executor down here, so the pool never outlives a failed attempt. On success the
     * wrapping callback owns the shutdown.
     */
    private final void initEmojiCompat() {
        MediaDetailsFormatter formatter = (MediaDetailsFormatter) this.first;
        MathUtils callback = (MathUtils) this.second;
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
        try {
            OrientationBase fontConfig = MiscUtils.createFontConfig(formatter.context);
            // Throwing rather than returning keeps this case on the same catch path, so the
            // callback always hears about it.
            if (fontConfig == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            EmojiConfigLoader loaderConfig = (EmojiConfigLoader) (EmojiLoader) fontConfig.metadataLoader;
            // The executor is set under the loader's own lock, so code that reads it under that
            // lock sees it before load starts.
            synchronized (loaderConfig.lock) {
                loaderConfig.executor = threadPoolExecutor;
            }
            ((EmojiLoader) fontConfig.metadataLoader).load(new ShutdownAfterCallback(callback, threadPoolExecutor));
        } catch (Throwable th) {
            callback.onFailure(th);
            threadPoolExecutor.shutdown();
        }
    }
}
