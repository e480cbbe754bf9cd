package app.core;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import bg.orbit.tv.R;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.zip.Adler32;
import com.google.common.base.Preconditions;
import kotlin.jvm.internal.Intrinsics;

/**
 * The library kinds of the app's grab-bag Header, moved here unchanged: androidx startup's
 * component initializer, Media3's loader, DRM session manager and provider, caption and section
 * readers, effect-chain and overlay shader, androidx activity-result launcher, Firebase
 * datatransport's context builder and job scheduler, smbj's authentication context and HMAC, and
 * the media-route button placeholder. No app code creates any of them (TransportContext, itself
 * datatransport's copy, makes kind 4); the app uses the real libraries, so this copy stays in
 * pending/ and is not built. Header keeps the shared fields.
 */
final class HeaderCopy {
    /** Header as it stood, with all its library kinds. */
    static class Header implements Disposable, SessionSource, PlaylistListener, Teardown, Digest, Listener2, Renderer, EventSource {

    public int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public Header(int kind) {
        this.kind = kind;
    }

    public static final Object lock = new Object();

    public static volatile Header instance;

    public static final androidx.media3.exoplayer.upstream.Loader.LoadErrorAction DECISION_TYPE_0 = androidx.media3.exoplayer.upstream.Loader.RETRY;
    public static final androidx.media3.exoplayer.upstream.Loader.LoadErrorAction DECISION_TYPE_2 = androidx.media3.exoplayer.upstream.Loader.DONT_RETRY;
    public static final androidx.media3.exoplayer.upstream.Loader.LoadErrorAction DECISION_TYPE_3 = androidx.media3.exoplayer.upstream.Loader.DONT_RETRY_FATAL;

    /**
     * Double-checked locking: instance is volatile, so a thread that sees it non-null sees it
     * fully built. Kind 1 takes the default branch of the (Context, int) constructor.
     */
    public static Header getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new Header(context, 1);
                }
            }
        }

        return instance;
    }


    /**
     * An encoder for QueryState must be registered in primary. Without one, an EncodingException
     * is thrown before anything is written.
     */
    public void encode(QueryState state, ByteArrayOutputStream stream) throws IOException {
        HashMap encoders = (HashMap) primary;
        EncoderContext context = new EncoderContext(stream, encoders, (HashMap) secondary, (FallbackEncoder) tertiary);
        ValueEncoder encoder = (FallbackEncoder) encoders.get(QueryState.class);
        if (encoder == null) {
            throw new EncodingException("No encoder for " + String.valueOf(QueryState.class));
        }
        encoder.encode(state, context);
    }

    /**
     * A null drm config yields the dummy source. Otherwise the manager is rebuilt only when the
     * config is not equal to the last one. That cache lives in secondary and tertiary and is
     * guarded by the primary monitor, so callers share one manager per config.
     */
    public DrmSessionSource getDrmSession(TrackFormat format) {
        format.localConfig.getClass();
        DrmSettings config = format.localConfig.drmConfig;
        if (config == null) {
            return DrmSessionSource.DUMMY_DRM;
        } else {
            SessionManager manager;
            synchronized (primary) {
                if (!config.equals((DrmSettings) secondary)) {
                    secondary = config;
                    tertiary = buildDrmSession(config);
                }
                manager = (SessionManager) tertiary;
                manager.getClass();
            }

            return manager;
        }
    }

    /**
     * License request properties are copied into the callback under its map's lock. Only session
     * keys 1 and 2 are accepted; any other value fails checkArgument before the manager is built.
     */
    public static SessionManager buildDrmSession(DrmSettings config) {
        DataSourceFactory factory = new DataSourceFactory(2, false);
        byte[] noKeySetId = null;
        factory.config = null;
        Uri licenseUri = config.licenseUri;
        DrmCallback callback = new DrmCallback(licenseUri == null ? null : licenseUri.toString(), config.forceLicenseUri, factory);

        Iterator iterator = config.licenseConfig.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            key.getClass();
            value.getClass();
            HashMap properties = (HashMap) callback.requestProperties;
            synchronized (properties) {
                ((HashMap) callback.requestProperties).put(key, value);
            }
        }

        HashMap sessionMap = new HashMap<>();
        UUID schemeUuid = ClearKeyScheme.SCHEME_UUID;
        ResultConverter converter = new ResultConverter(28);
        UUID uuid = config.uuid;
        uuid.getClass();
        boolean multiSession = config.multiSession;
        boolean playClearContent = config.playClearContent;
        int[] sessionKeys = MathUtils.toIntArray(config.sessionKeys);

        for (int sessionKey : sessionKeys) {
            boolean valid;
            if (sessionKey == 2 || sessionKey == 1) {
                valid = true;
            } else {
                valid = false;
            }

            Preconditions.checkArgument(valid);
        }

        int[] keysCopy = (int[]) sessionKeys.clone();
        SessionManager manager = new SessionManager(uuid, callback, sessionMap, multiSession, keysCopy, playClearContent, converter);

        byte[] keySetId;
        // The key set id is copied, so later changes to the config's array do not reach the
        // manager.
        if (config.keySetId != null) {
            keySetId = Arrays.copyOf(config.keySetId, config.keySetId.length);
        } else {
            keySetId = noKeySetId;
        }

        // The key set id may only be set before any session exists.
        Preconditions.checkState(manager.sessions.isEmpty());
        manager.keySetId = keySetId;
        return manager;
    }

    /**
     * Hands out the same buffer until it is drained. When it is empty, it is reopened over [0,
     * min(capacity, counter)] and that many bytes are taken off the counter. For example, capacity
     * 65536 with 1000 left gives limit 1000 and a counter of 0. No bytes are written here.
     */
    public ByteBuffer getReadBuffer() {
        AtomicLong remaining = (AtomicLong) tertiary;
        long available = remaining.get();
        ByteBuffer buffer = (ByteBuffer) secondary;
        if (!buffer.hasRemaining()) {
            ((Buffer) buffer).clear();
            if (available < buffer.capacity()) {
                ((Buffer) buffer).limit((int) available);
            }

            remaining.addAndGet((long) (-buffer.remaining()));
        }

        return buffer;
    }

    public ErrorKeys getContract() {
        return (ErrorKeys) tertiary;
    }

    public TrackedRequest findEntry(Long id) {
        ReentrantReadWriteLock rwLock = (ReentrantReadWriteLock) primary;
        rwLock.readLock().lock();
        try {
            return (TrackedRequest) ((HashMap) secondary).get(id);
        } finally {
            rwLock.readLock().unlock();
        }
    }

    public boolean hasError() {
        return ((IOException) tertiary) != null;
    }

    public boolean hasPendingData() {
        // Data is pending while the current window has bytes left or the counter still holds bytes
        // not yet handed out.
        return ((ByteBuffer) secondary).hasRemaining() || ((AtomicLong) tertiary).get() > 0;
    }

    /**
     * True only when both the id and the key hash are empty.
     */
    public boolean isEmptyKey() {
        return ((String) primary).isEmpty() && ((char[]) tertiary).length == 0;
    }

    public boolean hasLoader() {
        return (LoadingTask) secondary != null;
    }

    /**
     * The key is recorded as launched before onLaunch and removed again if onLaunch throws, so a
     * failed launch does not leave it marked. An unregistered key throws IllegalStateException.
     */
    public void launch2(Object input, LaunchOptions options) {
        ResultRegistry registry = (ResultRegistry) secondary;
        LinkedHashMap keyToRequestCode = registry.keyToRequestCode;
        ArrayList launchedKeys = registry.launchedKeys;
        String key = (String) primary;
        Object requestCode = keyToRequestCode.get(key);
        ErrorKeys contract = (ErrorKeys) tertiary;
        if (requestCode != null) {
            int code = ((Number) requestCode).intValue();
            launchedKeys.add(key);

            try {
                registry.onLaunch(code, contract, input, options);
            } catch (Exception e) {
                launchedKeys.remove(key);
                throw e;
            }
        } else {
            StringBuilder message = new StringBuilder();
            message.append("Attempting to launch an unregistered ActivityResultLauncher with contract ");
            message.append(contract);
            message.append(" and input ");
            message.append(input);
            message.append(". You must ensure the ActivityResultLauncher is registered before calling launch().");
            String text = message.toString();
            throw new IllegalStateException(text.toString());
        }
    }

    /**
     * Cancels the current task with interrupt, queues the optional callback on the executor, then
     * hands the service to the releaser. The callback is queued before the releaser gets the
     * service.
     */
    public void release(Refreshable callback) {
        ExecutorWrapper wrapper = (ExecutorWrapper) primary;
        LoadingTask task = (LoadingTask) secondary;
        if (task != null) {
            task.cancel(true);
        }

        if (callback != null) {
            wrapper.execute(new TaskDispatcher(8, callback));
        }

        ((ServiceFactory2) wrapper.releaser).accept(wrapper.service);
    }

    public void scheduleUpload(UploadContext context, int attemptNumber, boolean force) {
        UploadScheduleConfig config = (UploadScheduleConfig) tertiary;
        Context appContext = (Context) primary;
        ComponentName serviceName = new ComponentName(appContext, JobInfoSchedulerService.class);
        JobScheduler scheduler = (JobScheduler) appContext.getSystemService("jobscheduler");
        Adler32 checksum = new Adler32();
        checksum.update(appContext.getPackageName().getBytes(Charset.forName("UTF-8")));
        String backendName = context.backendName;
        checksum.update(backendName.getBytes(Charset.forName("UTF-8")));
        ByteBuffer buffer = ByteBuffer.allocate(4);
        UploadPriority priority = context.priority;
        checksum.update(buffer.putInt(PriorityValues.toValue(priority)).array());
        byte[] extras = context.extras;
        if (extras != null) {
            checksum.update(extras);
        }
        // jobId is the Adler32 over the package name, the backend name, the priority as 4
        // big-endian bytes and the extras if any, cut to int, so it may be negative. The same
        // upload context always maps to the same id, so scheduling again replaces the pending job
        // for that id.
        int jobId = (int) checksum.getValue();
        // Unless forced, a pending job with this id and an attempt number at least as high wins,
        // and nothing is scheduled. A pending job with a lower attempt is replaced. The search
        // stops at the first matching id.
        if (!force) {
            Iterator<JobInfo> iterator = scheduler.getAllPendingJobs().iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }

                JobInfo info = iterator.next();
                if (info.getId() == jobId) {
                    int scheduledAttempt = ((BaseBundle) info.getExtras()).getInt("attemptNumber");
                    if (scheduledAttempt >= attemptNumber) {
                        ViewHelper.logDebug("JobInfoScheduler", "Upload for context %s is already scheduled. Returning...", context);
                        return;
                    }
                    break;
                }
            }
        }

        Cursor cursor = ((EventDatabase) (SourceCloseable) secondary).getDatabase()
                .rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
                        new String[]{backendName, String.valueOf(PriorityValues.toValue(priority))});
        // If no row exists for this backend and priority, 0 is passed to the delay calculation as
        // the next request time.
        Long nextRequestMs;
        try {
            if (cursor.moveToNext()) {
                nextRequestMs = cursor.getLong(0);
            } else {
                nextRequestMs = 0L;
            }
        } finally {
            cursor.close();
        }

        long nextRequest = nextRequestMs;
        JobInfo.Builder builder = new JobInfo.Builder(jobId, serviceName);
        builder.setMinimumLatency(config.getScheduleDelay(priority, nextRequest, attemptNumber));
        Set flags = ((PriorityConfig) config.priorityConfigs.get(priority)).flags;
        // 2 and 1 are JobInfo.NETWORK_TYPE_UNMETERED and NETWORK_TYPE_ANY. Charging and idle are
        // only required when their flag is set.
        if (flags.contains(SchedulerFlag.NETWORK_UNMETERED)) {
            builder.setRequiredNetworkType(2);
        } else {
            builder.setRequiredNetworkType(1);
        }
        if (flags.contains(SchedulerFlag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true);
        }
        if (flags.contains(SchedulerFlag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true);
        }

        // attemptNumber is what the pending-job check above reads back. The extras are Base64
        // encoded because a PersistableBundle cannot hold a byte array.
        PersistableBundle bundle = new PersistableBundle();
        ((BaseBundle) bundle).putInt("attemptNumber", attemptNumber);
        ((BaseBundle) bundle).putString("backendName", backendName);
        ((BaseBundle) bundle).putInt("priority", PriorityValues.toValue(priority));
        if (extras != null) {
            ((BaseBundle) bundle).putString("extras", Base64.encodeToString(extras, 0));
        }
        builder.setExtras(bundle);

        // The delay is computed a second time, only for the log text.
        Object[] logArgs = {context, jobId, config.getScheduleDelay(priority, nextRequest, attemptNumber), nextRequestMs, attemptNumber};
        String tag = ViewHelper.makeTag("JobInfoScheduler");
        // 3 is Log.DEBUG.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format("Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d",
                    logArgs));
        }
        scheduler.schedule(builder.build());
    }

    public void setBackendName(String backendName) {
        if (backendName != null) {
            primary = backendName;
        } else {
            throw new NullPointerException("Null backendName");
        }
    }

    /**
     * Must run on a thread with a Looper; a null myLooper() fails at getClass(). Any stored fatal
     * error is cleared. Only one task may be active: calling again while secondary holds a task
     * fails checkState.
     */
    public void startLoading(LoadRequest request, RangeListener listener, int retryCount) {
        Looper looper = Looper.myLooper();
        looper.getClass();
        tertiary = null;
        long startTimeMs = SystemClock.elapsedRealtime();
        LoadingTask task = new LoadingTask(this, looper, request, listener, retryCount, startTimeMs);
        LoadingTask current = (LoadingTask) secondary;
        boolean idle;
        if (current == null) {
            idle = true;
        } else {
            idle = false;
        }

        Preconditions.checkState(idle);
        secondary = task;
        task.start();
    }


    /**
     * The stored fatal error is rethrown first. A task error only surfaces once its error count
     * exceeds minRetryCount, so minRetryCount 3 throws on the fourth failure. Checked IOExceptions
     * escape through sneakyThrow.
     */
    @Override
    public void dispose() {
        try {
            IOException error = (IOException) this.tertiary;
            if (error != null) {
                throw error;
            }

            LoadingTask task = (LoadingTask) this.secondary;
            if (task != null) {
                int minRetryCount = task.minRetryCount;
                IOException taskError = task.currentError;
                if (taskError != null && task.errorCount > minRetryCount) {
                    throw taskError;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void writeByte(byte value) {
        ((RunningDigest) this.primary).update(value);
    }

    @Override
    public void replaceView(Object v) {
        View view = (View) v;
        ViewGroup group = (ViewGroup) this.secondary;
        View placeholder = (View) this.primary;
        ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
        if (layoutParams == null) {
            throw new IllegalStateException("The media route button placeholder missing layout params.");
        } else {
            // The new view takes over the placeholder's id, layout params and child index, so it
            // appears where the placeholder was. A placeholder without layout params throws.
            view.setId(R.id.exo_media_route_button_placeholder);
            view.setLayoutParams(layoutParams);
            int index = group.indexOfChild(placeholder);
            group.removeView(placeholder);
            group.addView(view, index);
            view.setVisibility(View.VISIBLE);
            ((ControlsHost) this.tertiary).controller.showView(view, true);
        }
    }

    @Override
    public void onResult(ParsableBuffer data) {
        ((TimeAdjuster) this.secondary).getClass();
        String deviceInfo = IoUtils.DEVICE_INFO;
        TimeAdjuster adjuster = (TimeAdjuster) this.secondary;
        long timestamp;
        synchronized (adjuster) {
            long lastTimestamp = adjuster.lastTimestamp;
            // -9223372036854775807L is Long.MIN_VALUE + 1, used as the unset marker.
            timestamp = lastTimestamp != -9223372036854775807L ? lastTimestamp + adjuster.offset : adjuster.firstSampleTimestamp();
        }

        long offset = ((TimeAdjuster) this.secondary).currentOffset();
        // Nothing is written until the adjuster has both a timestamp and an offset. The format is
        // re-sent only when the offset changed, before the data, and all remaining bytes go out as
        // one sample.
        if (timestamp != -9223372036854775807L && offset != -9223372036854775807L) {
            StreamFormat format = (StreamFormat) this.primary;
            if (offset != format.timeOffset) {
                FormatBuilder builder = format.buildUpon();
                builder.timeOffset = offset;
                StreamFormat updated = new StreamFormat(builder);
                this.primary = updated;
                ((SampleSink) this.tertiary).format(updated);
            }

            int size = data.bytesLeft();
            ((SampleSink) this.tertiary).sampleData(size, data);
            ((SampleSink) this.tertiary).sampleMetadata(timestamp, 1, size, 0, null);
        }
    }

    @Override
    public void onStarted(TimeAdjuster adjuster, TrackOutputFactory output, TrackIdGenerator idGenerator) {
        this.secondary = adjuster;
        idGenerator.generateNewId();
        idGenerator.checkGenerated();
        SampleSink sink = output.track(idGenerator.trackId, 5);
        this.tertiary = sink;
        // The initial format is sent as soon as the track exists, before any sample from onResult.
        sink.format((StreamFormat) this.primary);
    }

    /**
     * This is a two-pass finish: inner = hash(innerPad, message), then hash(outerPad, inner). The
     * finally block resets and re-feeds the inner pad even when finish throws, so the next message
     * starts from the same keyed state without calling writeBytes again.
     */
    @Override
    public byte[] digest() {
        byte[] innerPad = (byte[]) secondary;
        RunningDigest running = (RunningDigest) primary;
        try {
            // The inner hash must be finished before the outer pad goes in, because one digest is
            // reused for both passes.
            byte[] inner = running.finish();
            running.update((byte[]) tertiary);
            running.update(inner);
            return running.finish();
        } finally {
            running.reset();
            running.update(innerPad, 0, innerPad.length);
        }
    }

    @Override
    public boolean isReady() {
        return ((SessionSource) tertiary).isReady();
    }

    @Override
    public Object get() {
        Context context = (Context) ((InstanceProvider) primary).get();
        SourceCloseable store = (SourceCloseable) ((InstanceProvider) secondary).get();
        UploadScheduleConfig config = (UploadScheduleConfig) ((LazyProvider) tertiary).get();
        return new Header(15, context, store, config);
    }

    /**
     * flush, queueBuffer, onStart2 and onStop synchronize on this, so their calls into the Buffer2
     * never interleave.
     */
    @Override
    public synchronized void flush() {
        ((Buffer2) this.secondary).onFlush();
    }

    @Override
    public void onError(Throwable error) {
        ((View) this.primary).setVisibility(View.GONE);
    }

    @Override
    public boolean isPlaying() {
        return ((SessionSource) tertiary).isPlaying();
    }

    @Override
    public SessionHandle createSessionPrimary(StreamFormat format, LogSessionId sessionId) throws RemoteException2 {
        SessionHandle handle = ((SessionSource) tertiary).createSessionPrimary(format, sessionId);
        // The snapshot of the primary session is kept in secondary; createSessionSecondary keeps
        // its own in primary.
        this.secondary = handle.snapshot();
        return handle;
    }

    @Override
    public synchronized void queueBuffer(BufferEvent event, long presentationTimeUs) {
        ((Buffer2) this.secondary).queueFrame(event, presentationTimeUs);
    }

    // HMAC key setup: fills the inner (0x36) and outer (0x5c) pads and primes the digest
    @Override
    public void writeBytes(byte[] key) throws CryptoException {
        byte[] outerPad = (byte[]) this.tertiary;
        byte[] innerPad = (byte[]) this.secondary;
        if (key == null) {
            throw new CryptoException("Missing key data");
        } else {
            // Only the first 64 bytes of the key are used, and 64 is the size both pads are
            // allocated with. Each pad byte is the key byte XORed with 0x36 for the inner pad or
            // 0x5c for the outer pad.
            int length = Math.min(key.length, 64);

            for (int i = 0; i < length; ++i) {
                innerPad[i] = (byte) (54 ^ key[i]);
                outerPad[i] = (byte) (92 ^ key[i]);
            }

            // Positions past the key get the bare pad constant, as if the key were zero-padded. A
            // 20-byte key leaves bytes 20 to 63 as 0x36 and 0x5c. Once all 64 are set, the digest
            // is reset and fed the inner pad, so message bytes passed to update() follow it.
            while (true) {
                if (length >= 64) {
                    RunningDigest running = (RunningDigest) this.primary;
                    running.reset();
                    running.update(innerPad, 0, innerPad.length);
                    return;
                }

                innerPad[length] = (byte) 54;
                outerPad[length] = (byte) 92;
                ++length;
            }
        }
    }

    @Override
    public SessionHandle createSessionSecondary(StreamFormat format, LogSessionId sessionId) throws RemoteException2 {
        SessionHandle handle = ((SessionSource) tertiary).createSessionSecondary(format, sessionId);
        this.primary = handle.snapshot();
        return handle;
    }

    @Override
    public synchronized void onStart2() {
        ((Buffer2) this.secondary).onInputReady();
        Dispatcher3 dispatcher = (Dispatcher3) this.tertiary;
        VideoDecoder decoder = (VideoDecoder) this.primary;
        Objects.requireNonNull(decoder);
        dispatcher.submit(new FlushTask2(decoder, 0), true);
    }

    @Override
    public void onEvent(BufferEvent event) {
        ((Dispatcher3) this.tertiary).submit(new RenderTask(0, this, event), true);
    }

    /**
     * Waits in 250 ms slices and runs action.check() before each one, so check() can end the wait
     * by throwing. A timeout only repeats the loop, and an ExecutionException is unwrapped to its
     * cause. An interrupt re-sets the interrupt flag and becomes a CancellationException. Polling
     * continues while the result is null.
     */
    public Object awaitResult(Action action) {
        try {
            FutureTask future = (Promise) tertiary;
            Preconditions.checkNotNull(future, "future");
            Object result;
            do {
                action.check();
                result = null;
                try {
                    try {
                        result = future.get(250L, TimeUnit.MILLISECONDS);
                    } catch (TimeoutException e) {
                        // not done yet; poll again after the next check
                    } catch (ExecutionException e) {
                        Throwable cause = e.getCause();
                        throw cause != null ? cause : e;
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new CancellationException();
                }
            } while (result == null);
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Every missing required field is reported in one message, e.g. "Missing required properties:
     * backendName priority". The extras in secondary are optional.
     */
    public UploadContext build() {
        String missing;
        if ((String) primary == null) {
            missing = " backendName";
        } else {
            missing = "";
        }

        if ((UploadPriority) tertiary == null) {
            missing = missing.concat(" priority");
        }

        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }

        return new UploadContext((String) primary, (byte[]) secondary, (UploadPriority) tertiary);
    }

    public void cancelLoading() {
        LoadingTask task = (LoadingTask) this.secondary;
        task.getClass();
        task.cancel(false);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                // Prints only the id and key file, never the key hash.
                return "AuthenticationContext[" + (String) primary + "@" + (String) secondary + "]";
            default:
                return super.toString();
        }
    }

    @Override
    public void update(byte[] data) {
        RunningDigest running = (RunningDigest) this.primary;
        running.update(data);
    }

    @Override
    public void update(byte[] data, int offset, int len) {
        ((RunningDigest) this.primary).update(data, offset, len);
    }

    @Override
    public synchronized void onStop() {
        ((Buffer2) this.secondary).onEndOfStream();
    }

    public void createCaptionTracks(TrackOutputFactory output, TrackIdGenerator idGenerator) {
        SampleSink[] sinks = (SampleSink[]) this.secondary;

        for (int i = 0; i < sinks.length; ++i) {
            idGenerator.generateNewId();
            idGenerator.checkGenerated();
            SampleSink sink = output.track(idGenerator.trackId, 3);
            StreamFormat format = (StreamFormat) ((List) this.primary).get(i);
            String mimeType = format.mimeType;
            boolean supported;
            // Only CEA-608 and CEA-708 caption MIME types are accepted; any other type fails
            // checkArgument.
            if (!"application/cea-608".equals(mimeType) && !"application/cea-708".equals(mimeType)) {
                supported = false;
            } else {
                supported = true;
            }

            Preconditions.checkArgument(supported, "Invalid closed caption MIME type provided: %s", mimeType);
            String id = format.id;
            // A format without an id takes the generator's current format id.
            if (id == null) {
                idGenerator.checkGenerated();
                id = idGenerator.formatId;
            }

            FormatBuilder builder = new FormatBuilder();
            builder.id = id;
            builder.containerMimeType = MimeTypeUtil.normalize("video/mp2t");
            builder.sampleMimeType = MimeTypeUtil.normalize(mimeType);
            builder.roleFlags = format.roleFlags;
            builder.selectionFlags = format.selectionFlags;
            builder.channel = format.accessibilityChannel;
            builder.initData = format.initializationData;
            FormatOutputs.emit(builder, sink);
            sinks[i] = sink;
        }

    }

    /**
     * Only metadata entries whose value equals the startup string and whose class implements
     * AppInit are collected, then initialized. Null metadata does nothing. A class named in
     * metadata that cannot be loaded is wrapped in FormattedException.
     */
    public void discoverInitializers(Bundle metadata) {
        HashSet discovered = (HashSet) this.secondary;
        String startupValue = ((Context) tertiary).getString(R.string.androidx_startup);
        if (metadata == null) {
            return;
        }

        try {
            HashSet initializing = new HashSet();

            for (String key : metadata.keySet()) {
                if (startupValue.equals(metadata.getString(key, (String) null))) {
                    Class initClass = AppInit.class;
                    Class candidate = Class.forName(key);
                    if (initClass.isAssignableFrom(candidate)) {
                        discovered.add(candidate);
                    }
                }
            }

            Iterator iterator = discovered.iterator();

            while (iterator.hasNext()) {
                Class component = (Class) iterator.next();
                this.initializeComponent(component, initializing);
            }

        } catch (ClassNotFoundException e) {
            throw new FormattedException(6, e);
        }
    }

    /**
     * Initialization is depth-first: dependencies are created before the component, and results
     * are cached in primary so each class is created once. A class already in initializing means a
     * cycle and throws. Any failure while constructing or creating is wrapped in
     * FormattedException, including a cycle found in a dependency.
     */
    public Object initializeComponent(Class componentClass, HashSet initializing) {
        HashMap initialized = (HashMap) this.primary;
        boolean tracing = CoroutineHelper.isTracing();

        Object result;
        try {
            if (tracing) {
                CoroutineHelper.beginSection(componentClass.getSimpleName());
            }

            if (initializing.contains(componentClass)) {
                StringBuilder message = new StringBuilder();
                message.append("Cannot initialize ");
                message.append(componentClass.getName());
                message.append(". Cycle detected.");
                throw new IllegalStateException(message.toString());
            }

            if (!initialized.containsKey(componentClass)) {
                initializing.add(componentClass);

                try {
                    AppInit initializer = (AppInit) componentClass.getDeclaredConstructor((Class[]) null).newInstance((Object[]) null);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator iterator = dependencies.iterator();

                        while (iterator.hasNext()) {
                            Class dependency = (Class) iterator.next();
                            if (!initialized.containsKey(dependency)) {
                                this.initializeComponent(dependency, initializing);
                            }
                        }
                    }

                    result = initializer.create((Context) this.tertiary);
                    initializing.remove(componentClass);
                    initialized.put(componentClass, result);
                } catch (Throwable e) {
                    throw new FormattedException(6, e);
                }
            } else {
                result = initialized.get(componentClass);
            }
        } finally {
            // Runs on every exit path, including throws.
            Trace.endSection();
        }

        return result;
    }

    public void renderFrames(TracksHolder overlays, BufferEvent output) {
        try {
            OverlayMatrices matrices = (OverlayMatrices) this.secondary;
            // The shader program is built on the first frame and reused afterwards.
            if ((ShaderUniforms) tertiary == null) {
                try {
                    ShaderUniforms created = new ShaderUniforms((Context) primary, "shaders/vertex_shader_transformation_es2.glsl",
                            "shaders/fragment_shader_alpha_scale_es2.glsl");
                    tertiary = created;
                    created.setVertexBuffer(MathUtils.unitSquareVertices());
                    ((ShaderUniforms) tertiary).setFloatsUniform("uTexTransformationMatrix", MathUtils.identityMatrix());
                } catch (IOException e) {
                    throw new TimedException(e);
                }
            }

            int fboId = output.fboId;
            int height = output.height;
            int width = output.width;
            MathUtils.bindFramebuffer(fboId, width, height);
            matrices.outputSize = new Size2(width, height);
            MathUtils.clearFramebuffer();
            ShaderUniforms program = (ShaderUniforms) tertiary;
            program.getClass();
            GLES20.glUseProgram(program.programId);
            MathUtils.checkGlError();
            // 3042 is GL_BLEND. Colour blends with (SRC_ALPHA, ONE_MINUS_SRC_ALPHA) and alpha with
            // (ONE, ONE_MINUS_SRC_ALPHA).
            GLES20.glEnable(3042);
            GLES20.glBlendFuncSeparate(770, 771, 1, 771);
            MathUtils.checkGlError();

            // Iterates from the last overlay to the first, so index 0 is drawn last and ends up on
            // top.
            for (int index = overlays.size - 1; index >= 0; --index) {
                SyncRequest overlay = (SyncRequest) overlays.get(index);
                ShaderUniforms shader = (ShaderUniforms) tertiary;
                shader.getClass();
                BufferEvent texture = overlay.event.buffer;
                shader.setSamplerTexIdUniform(texture.texId, 0, "uTexSampler");
                Size2 overlaySize = new Size2(texture.width, texture.height);
                // Every matrix is reset to identity per overlay, because each is rebuilt below.
                float[] scaleToOutput = (float[]) matrices.scaleToOutput;
                Matrix.setIdentityM(scaleToOutput, 0);
                float[] translate = (float[]) matrices.translate;
                Matrix.setIdentityM(translate, 0);
                float[] anchorTranslate = (float[]) matrices.anchorTranslate;
                Matrix.setIdentityM(anchorTranslate, 0);
                float[] anchorScale = (float[]) matrices.anchorScale;
                Matrix.setIdentityM(anchorScale, 0);
                float[] inverseAnchorScale = (float[]) matrices.inverseAnchorScale;
                Matrix.setIdentityM(inverseAnchorScale, 0);
                Matrix.setIdentityM((float[]) matrices.rotate, 0);
                float[] aspect = (float[]) matrices.aspect;
                Matrix.setIdentityM(aspect, 0);
                float[] inverseAspect = (float[]) matrices.inverseAspect;
                Matrix.setIdentityM(inverseAspect, 0);
                float[] transformation = (float[]) matrices.transformation;
                Matrix.setIdentityM(transformation, 0);

                Pair translation = Transform.translation;
                Matrix.translateM(translate, 0, ((Float) translation.first).floatValue(), ((Float) translation.second).floatValue(), 0.0F);
                ((Size2) matrices.outputSize).getClass();
                float overlayWidth = overlaySize.width;
                Size2 outputSize = (Size2) matrices.outputSize;
                // Scales the unit quad to the overlay's share of the output. A 200x100 overlay on
                // 1920x1080 gives about 0.104 by 0.093.
                float widthRatio = overlayWidth / outputSize.width;
                float overlayHeight = overlaySize.height;
                Matrix.scaleM(scaleToOutput, 0, widthRatio, overlayHeight / outputSize.height, 1.0F);
                Pair scale = Transform.scale;
                Matrix.scaleM(anchorScale, 0, ((Float) scale.first).floatValue(), ((Float) scale.second).floatValue(), 1.0F);
                Matrix.invertM(inverseAnchorScale, 0, anchorScale, 0);
                Pair anchor = Transform.anchor;
                Matrix.translateM(anchorTranslate, 0, ((Float) anchor.first).floatValue() * -1.0F,
                        ((Float) anchor.second).floatValue() * -1.0F, 0.0F);
                Matrix.rotateM((float[]) matrices.rotate, 0, 0.0F, 0.0F, 0.0F, 1.0F);
                // Scales x by height over width, which is 0.5 for 200x100. inverseAspect undoes it
                // on the other side of the rotation.
                Matrix.scaleM(aspect, 0, overlayHeight / overlayWidth, 1.0F, 1.0F);
                Matrix.invertM(inverseAspect, 0, aspect, 0);

                // multiplyMM appends on the right, so the matrix multiplied in last acts on the
                // vertices first.
                Matrix.multiplyMM(transformation, 0, transformation, 0, (float[]) matrices.translate, 0);
                Matrix.multiplyMM(transformation, 0, transformation, 0, (float[]) matrices.scaleToOutput, 0);
                Matrix.multiplyMM(transformation, 0, transformation, 0, (float[]) matrices.anchorScale, 0);
                Matrix.multiplyMM(transformation, 0, transformation, 0, (float[]) matrices.anchorTranslate, 0);
                Matrix.multiplyMM(transformation, 0, transformation, 0, (float[]) matrices.inverseAnchorScale, 0);
                Matrix.multiplyMM(transformation, 0, transformation, 0, (float[]) matrices.aspect, 0);
                Matrix.multiplyMM(transformation, 0, transformation, 0, (float[]) matrices.rotate, 0);
                Matrix.multiplyMM(transformation, 0, transformation, 0, (float[]) matrices.inverseAspect, 0);
                Matrix.multiplyMM(transformation, 0, transformation, 0, (float[]) matrices.anchorScale, 0);
                shader.setFloatsUniform("uTransformationMatrix", transformation);
                shader.setFloatUniform(1.0F, "uAlphaScale");
                shader.bindAttributesAndUniforms();

                // 5 is GL_TRIANGLE_STRIP; four vertices draw the unit square as two triangles.
                GLES20.glDrawArrays(5, 0, 4);
                MathUtils.checkGlError();
            }

            // Blending is turned off again so later GL work starts without it.
            GLES20.glDisable(3042);
            MathUtils.checkGlError();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public Header(int kind, Object primary, Object secondary, Object tertiary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public Header(Repository repository, Upstreams upstreams, Connections connections) {
        kind = 23;
        Preconditions.checkNotNull(repository, "repository");
        Preconditions.checkNotNull(upstreams, "upstreams");
        Preconditions.checkNotNull(connections, "connections");
        this.primary = repository;
        this.secondary = upstreams;
        this.tertiary = connections;
    }

    public Header(ExecutorService worker, ResultHandler handler) {
        kind = 16;
        Preconditions.checkNotNull(worker, "worker");
        this.primary = worker;
        this.secondary = handler;
    }

    /**
     * The key hash is copied, so later changes by the caller do not reach this object.
     */
    public Header(String id, char[] keyHash, String keyFile) {
        kind = 0;
        this.primary = id;
        this.tertiary = Arrays.copyOf(keyHash, keyHash.length);
        this.secondary = keyFile;
    }

    public Header(ResultRegistry registry, String key, ErrorKeys contract) {
        kind = 3;
        this.secondary = registry;
        this.primary = key;
        this.tertiary = contract;
    }

    public Header(Action action, DeferredCallback callback) {
        kind = 26;
        this.primary = callback;
        this.secondary = new AtomicBoolean(false);
        CallableAdapter adapter = new CallableAdapter(1, action);
        this.tertiary = new Promise(this, adapter);
    }

    public Header(SessionSource source) {
        kind = 6;
        this.tertiary = source;
    }

    public Header(StreamConfig config) {
        kind = 27;
        this.primary = config;
        // bufferSizeKb is in KiB, so 64 gives 65536 bytes, in native byte order. Flipping the new
        // buffer sets its limit to 0, so it starts with nothing remaining and the first
        // getReadBuffer call sizes it.
        ByteBuffer buffer = ByteBuffer.allocateDirect(config.bufferSizeKb * 1024).order(ByteOrder.nativeOrder());
        this.secondary = buffer;
        ((Buffer) buffer).flip();
        this.tertiary = new AtomicLong();
    }

    public Header(List formats) {
        kind = 25;
        this.primary = formats;
        this.secondary = new SampleSink[formats.size()];
        CallbackAdapter adapter = new CallbackAdapter(6, this);
        this.tertiary = new LazyHolder(adapter);
    }

    public Header(RunningDigest digest) {
        kind = 14;
        this.secondary = new byte[64];
        this.tertiary = new byte[64];
        this.primary = digest;
    }

    /**
     * kind 11: primary is a fresh object, used only as the lock in getDrmSession.
     */
    public Header() {
        kind = 11;
        this.primary = new Object();
    }

    /**
     * Input and output must differ; passing the same decoder for both fails checkArgument.
     */
    public Header(ShaderContext context, VideoDecoder input, VideoDecoder output, Dispatcher3 dispatcher) {
        kind = 7;
        boolean distinct;
        if (input != output) {
            distinct = true;
        } else {
            distinct = false;
        }

        Preconditions.checkArgument(distinct, "Creating a self loop in the chain: %s", input);
        this.primary = input;
        this.secondary = new Buffer2(context, output, dispatcher);
        this.tertiary = dispatcher;
    }

    public Header(Context appContext, int kind) {
        this.kind = kind;

        switch (kind) {
            case 12:
                this.primary = appContext;
                this.secondary = new OverlayMatrices();
                break;
            default:
                // For every kind but 12, this keeps the application context rather than the passed
                // one, plus the discovered-class set and the initialized-results map.
                this.tertiary = appContext.getApplicationContext();
                this.secondary = new HashSet<>();
                this.primary = new HashMap<>();
        }
    }

    public Header(byte[] data, ListenableFuture future) {
        kind = 5;
        this.primary = data;
        this.secondary = null;
        this.tertiary = future;
    }

    public Header(Uri uri, ListenableFuture future) {
        kind = 5;
        this.primary = null;
        this.secondary = uri;
        this.tertiary = future;
    }

    public Header(BoxHeader header, ListenableFuture future) {
        kind = 5;
        this.primary = header.artworkData;
        this.secondary = header.artworkUri;
        this.tertiary = future;
    }

    public Header(String contentType, int kind) {
        this.kind = kind;
        // Any kind other than 20 builds a loader executor and ends with kind 2.
        if (kind != 20) {
            String threadName = "ExoPlayer:Loader:".concat(contentType);
            String deviceInfo = IoUtils.DEVICE_INFO;
            ExecutorService service = Executors.newSingleThreadExecutor(new ThreadFactoryImpl(2, threadName));
            ServiceFactory2 factory = new ServiceFactory2(20);
            // same state as the ExecutorWrapper constructor
            this.kind = 2;
            this.primary = new ExecutorWrapper(service, factory, 1);
        } else {
            FormatBuilder builder = new FormatBuilder();
            builder.containerMimeType = MimeTypeUtil.normalize("video/mp2t");
            builder.sampleMimeType = MimeTypeUtil.normalize(contentType);
            this.primary = new StreamFormat(builder);
        }
    }

    public Header(ExecutorWrapper wrapper) {
        kind = 2;
        this.primary = wrapper;
    }

    public Header(ControlsHost host, View view, ViewGroup group) {
        kind = 21;
        this.primary = view;
        this.secondary = group;
        this.tertiary = host;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    }
}
