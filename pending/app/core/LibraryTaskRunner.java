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
 * Library kinds that stood in TaskRunner: Media3's audio track release (type 1) and bitmap frame
 * post (type 11), Firebase transport's event scheduling (type 5). A copy of the libraries' code that
 * stays out of the build with the other library copies.
 */
public final class LibraryTaskRunner implements Runnable {
    public final int type;
    public final Object first;
    public Object second;
    public Object third;
    public ScheduleCallback callback;

    public LibraryTaskRunner(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Builds a type 5 task; the callback is told the outcome of scheduling the event.
     */
    public LibraryTaskRunner(EventLogger eventLogger, TransportContext context, ScheduleCallback callback, EventInternal event) {
        this.type = 5;
        this.first = eventLogger;
        this.second = context;
        this.third = event;
        this.callback = callback;
    }

    /**
     * Type 11 keeps the format in second and the bitmap in third, matching the casts in run.
     */
    public LibraryTaskRunner(BitmapFrameSink sink, Bitmap bitmap, Format format) {
        this.type = 11;
        this.first = sink;
        this.third = bitmap;
        this.second = format;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1: {
                AudioTrack audioTrack = (AudioTrack) this.first;
                Handler handler = (Handler) this.second;
                ChunkOutput output = (ChunkOutput) this.third;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The post is skipped once the handler's thread has ended, since its looper
                    // could no longer run the task.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new TaskRunner2(4, output));
                    }
                    // The shared release executor is shut down once the last pending release has finished
                    synchronized (SharedPool.releaseLock) {
                        SharedPool.releaseCount--;
                        if (SharedPool.releaseCount == 0) {
                            (SharedPool.releaseExecutor).shutdown();
                            SharedPool.releaseExecutor = null;
                        }
                    }
                }
                return;
            }
            // Only the still-pending operation may clear the state. A stale completion for a
            // replaced operation is ignored. Progress is reset even after close, but the error is
            // reported only while open.
            case 5: {
                EventLogger eventLogger = (EventLogger) this.first;
                TransportContext context = (TransportContext) this.second;
                String backendName = context.backendName;
                EventInternal event = (EventInternal) this.third;
                Logger logger = EventLogger.LOGGER;
                try {
                    TransportBackend backend = eventLogger.backendRegistry.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        this.callback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        EventInternal decorated = ((BackendAdapter) backend).decorate(event);
                        EventTask eventTask = new EventTask(0, eventLogger, context, decorated);
                        ((ScheduledExecutor) eventLogger.scheduler).execute(eventTask);
                        this.callback.onSchedule(null);
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    this.callback.onSchedule(e);
                }
                return;
            }
            case 11: {
                BitmapFrameSink sink = (BitmapFrameSink) this.first;
                Bitmap bitmap = (Bitmap) this.third;
                Format format = (Format) this.second;
                ((PlayerHandler) sink.syncGroup).post(bitmap, format);
                return;
            }
        }
    }
}
