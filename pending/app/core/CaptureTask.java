/*
 * Runs one capture request on a worker thread. It registers the request, opens a file cache,
 * reserves buffer space, gets the stream, starts a session, and then waits on the dispatched
 * capture. Holders and atomics created at the start are shared with the capture task, and are read
 * afterward for logging and reporting. Any Exception, and normal completion reported as an
 * EOFException, becomes the failure value. The finally block closes the handle and stops the
 * session or ends the archive key. A CaptureFailureTask posted to the controller's handler then
 * reports the outcome.
 */
package app.core;

import android.os.SystemClock;

import java.io.EOFException;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureTask implements Runnable {
    public final ChannelPlaybackController controller;
    public final Channel channel;
    public final RequestHandle handle;
    public final AtomicReference cacheRef;
    public final ArchiveKey archiveKey;
    public final String cacheId;
    public final ObjectHolder streamSpec;
    public final AudioMode audioMode;
    public final int requestId;
    public final Future streamFuture;
    public final MediaPipeline pipeline;
    public final String attempt;
    public final FlagSet3 flags;

    public CaptureTask(ChannelPlaybackController controller, Channel channel, RequestHandle handle, AtomicReference cacheRef, ArchiveKey archiveKey, String cacheId, ObjectHolder streamSpec, AudioMode audioMode, int requestId, Future streamFuture, MediaPipeline pipeline, String attempt, FlagSet3 flags) {
        this.controller = controller;
        this.channel = channel;
        this.handle = handle;
        this.cacheRef = cacheRef;
        this.archiveKey = archiveKey;
        this.cacheId = cacheId;
        this.streamSpec = streamSpec;
        this.audioMode = audioMode;
        this.requestId = requestId;
        this.streamFuture = streamFuture;
        this.pipeline = pipeline;
        this.attempt = attempt;
        this.flags = flags;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChannelPlaybackController controller = this.controller;
        Channel channel = this.channel;
        RequestHandle handle = this.handle;
        AtomicReference cacheRef = this.cacheRef;
        ArchiveKey archiveKey = this.archiveKey;
        String cacheId = this.cacheId;
        ObjectHolder streamSpec = this.streamSpec;
        AudioMode audioMode = this.audioMode;
        int requestId = this.requestId;
        Future streamFuture = this.streamFuture;
        MediaPipeline pipeline = this.pipeline;
        String attempt = this.attempt;
        FlagSet3 flags = this.flags;
        // These are created before the try so that the dispatched capture can update them, and the
        // catch, finally and report steps can still read them on any exit.
        ObjectHolder resolvedStream = new ObjectHolder();
        BooleanHolder requestSent = new BooleanHolder();
        AtomicLong firstDataAt = new AtomicLong(0L);
        AtomicLong capturedBytes = new AtomicLong(0L);
        AtomicLong pendingBytes = new AtomicLong(0L);
        AtomicLong lastDataAt = new AtomicLong(0L);
        AtomicInteger streamLosses = new AtomicInteger(0);
        ByteCounter sentAt = new ByteCounter();
        // These stay null if a failure happens before they are assigned, so the finally block and
        // the later sessionsFor call must accept null.
        SessionCloser session = null;
        StreamAccount account = null;
        Exception failure;
        try {
            controller.requests.register(channel.key(), handle);
            handle.ensureActive();
            account = controller.requests.accountFor(channel.key());
            CaptureGuard guard = new CaptureGuard(requestId, controller, handle, 0);
            // The same guard is checked again after the cache opens, so a request cancelled during
            // the open does not keep the cache.
            if (!(Boolean) guard.invoke()) {
                throw new CancellationException("Capture request cancelled");
            }
            FileCache cache;
            try {
                cache = (FileCache) controller.fileCaches.open(cacheId);
            } catch (Exception e) {
                // ProviderException and CancellationException pass through unchanged. Any other
                // open error is wrapped under the storage_failed code, which the discard test
                // after the try looks for.
                if (e instanceof ProviderException || e instanceof CancellationException) {
                    throw e;
                }
                throw new ProviderException("provider.buffer.storage_failed", e);
            }
            if (!(Boolean) guard.invoke()) {
                CancellationException cancelled = new CancellationException("Capture request cancelled");
                try {
                    // The cache is released before the cancellation is thrown. A release error is
                    // attached as suppressed so that the cancellation stays the reported failure.
                    Intrinsics.checkNotNullParameter(cache, "it");
                    cache.release();
                } catch (Throwable t) {
                    Errors.addSuppressed(cancelled, t);
                }
                throw cancelled;
            }
            // The cache is published only after the second guard passes. From here on, the
            // tracking in the finally block and the discard test can see it.
            cacheRef.set(cache);
            RecordingDestination pipe = cache.destination;
            Object target;
            // The destination kind is used only for the log line. It falls back to INTERNAL when
            // there is no destination or its kind is null.
            if (pipe != null) {
                target = pipe.getKind();
                if (target == null) {
                    target = "INTERNAL";
                }
            } else {
                target = "INTERNAL";
            }
            archiveKey.log("capture destination id=" + cacheId + " actual=" + target + " fallback=" + cache.fallback);
            Multitasker buffer = controller.prepareBuffer(cache, (StreamSpec) streamSpec.value, audioMode, requestId);
            Long reservation = (Long) buffer.reservation;
            BufferSlot slot = (BufferSlot) buffer.slot;
            BufferLayout layout = (BufferLayout) buffer.layout;
            controller.handler.post(new CancellationHandler(requestId, controller, handle, cache, slot, 0));
            // A null reservation from prepareBuffer means no buffer space was reserved, which maps
            // to NO_ROOM.
            SourceState state = reservation != null ? SourceState.READY : SourceState.NO_ROOM;
            Object status = MiscUtils.checkBuffer(null, audioMode, state);
            if (status instanceof BufferUnavailable) {
                String code = ((BufferUnavailable) status).reason.code();
                throw new ProviderException(code != null ? code : "provider.buffer.unavailable_for_stream", null);
            }
            handle.ensureActive();
            StreamInfo stream;
            // With no future supplied, the stream is resolved on this thread. Otherwise get()
            // blocks until the earlier resolution finishes.
            if (streamFuture == null) {
                stream = controller.streams.resolve(channel, archiveKey);
            } else {
                try {
                    Object result = streamFuture.get();
                    Intrinsics.checkNotNull(result);
                    stream = (StreamInfo) result;
                } catch (ExecutionException e) {
                    // Rethrow the task's own exception instead of its wrapper.
                    Throwable cause = e.getCause();
                    // If the cause is not an Exception, for example an Error, the
                    // ExecutionException wrapper itself is thrown.
                    Exception unwrapped = cause instanceof Exception ? (Exception) cause : null;
                    throw unwrapped != null ? unwrapped : e;
                }
            }
            // The stream is stored before the second check so the failure report can still see it
            // when a later step fails.
            resolvedStream.value = stream;
            Object streamStatus = MiscUtils.checkBuffer(stream.source, audioMode, state);
            if (streamStatus instanceof BufferUnavailable) {
                String code = ((BufferUnavailable) streamStatus).reason.code();
                throw new ProviderException(code != null ? code : "provider.buffer.unavailable_for_stream", null);
            }
            SessionManager sessions = controller.sessions;
            String name = "capture of " + channel.title();
            CaptureGuard sessionGuard = new CaptureGuard(requestId, controller, handle, 1);
            String title = channel.title();
            PipelineCallback callback = new PipelineCallback(11, pipeline);
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(title, "title");
            SessionEntry entry = sessions.start(archiveKey, name, callback, sessionGuard, account, title);
            session = entry != null ? (SessionCloser) entry.session : null;
            // A null entry or a null session from start is treated as a cancellation.
            if (session == null) {
                throw new CancellationException("zap superseded");
            }
            // Only the request that is currently active has its session recorded on the
            // controller.
            if (requestId == controller.activeRequest) {
                controller.activeSession = session;
            }
            handle.ensureActive();
            controller.handler.post(new DispatchTask4(requestId, controller, handle, 1));
            PipelineOutput output = pipeline.output();
            // These are set just before waiting. The catch block logs "GET failed" only when the
            // request was sent and firstDataAt is still 0, meaning no data ever arrived.
            requestSent.value = true;
            sentAt.value = SystemClock.elapsedRealtime();
            archiveKey.log("GET sent capture ch=" + channel.title() + " attempt=" + attempt);
            // The capture task receives the shared atomics and fills them in while it runs. Its
            // Result3 supplies the retained and dropped byte counts and the incomplete flag for
            // the log line below.
            Result3 result = (Result3) DispatchHolder.await(new DispatchTask13(cache, reservation, controller, audioMode, output, stream, layout, requestId, channel, firstDataAt, archiveKey, sentAt, capturedBytes, pendingBytes, cacheId, streamLosses, streamSpec, lastDataAt));
            archiveKey.log("capture finished id=" + cacheId
                    + " retainedBytes=" + result.retainedBytes
                    + " droppedBytes=" + result.droppedBytes
                    + " streamLosses=" + streamLosses.get()
                    + " incomplete=" + result.incomplete);
            // A capture that runs to its end is reported as end of stream.
            failure = new EOFException();
        } catch (Exception e) {
            failure = e;
            if (requestSent.value && firstDataAt.get() == 0L) {
                archiveKey.log("GET failed " + ErrorMessages.describe(e) + " attempt=" + attempt);
            }
        } finally {
            handle.close();
            // A started session is stopped and then released. When no session exists, the archive
            // key is ended directly instead.
            if (session != null) {
                session.stop();
            }
            if (session != null) {
                session.release();
            }
            if (session == null) {
                archiveKey.end();
            }
            // Bit 1 of the flags hands the captured byte count and the cache reference to tracked
            // work, whether the capture succeeded or failed.
            if (flags.isSet(1)) {
                TrackedWork.track(capturedBytes.get(), new TaskRunner7(7, cacheRef));
            }
        }
        // Elapsed time is measured from the first data. For example, first data at 5000 and now at
        // 8000 gives 3000. If no data arrived, firstDataAt stays 0 and elapsed is 0.
        long startedAt = firstDataAt.get();
        Number started = startedAt;
        if (startedAt <= 0L) {
            started = null;
        }
        long elapsed;
        if (started != null) {
            elapsed = SystemClock.elapsedRealtime() - started.longValue();
        } else {
            elapsed = 0L;
        }
        // The account is null here if registration failed before accountFor ran.
        List streamSessions = controller.sessions.sessionsFor(account, StreamKind.VIEWER);
        FileCache failedCache = (FileCache) cacheRef.get();
        // The cache is discarded only when it was published, has a destination, and the failure is
        // a ProviderException whose message is exactly storage_failed. In every other case
        // failedCache becomes null.
        if (failedCache == null || failedCache.destination == null || !(failure instanceof ProviderException)
                || !Intrinsics.areEqual(failure.getMessage(), "provider.buffer.storage_failed")) {
            failedCache = null;
        }
        if (failedCache != null) {
            controller.cacheStore.discard(failedCache);
        }
        boolean discarded = failedCache != null;
        // The report is posted to the handler rather than run here. It carries whether the cache
        // was discarded and whether the request had been sent.
        controller.handler.post(new CaptureFailureTask(requestId, controller, handle, failure, discarded, elapsed, channel, streamSessions, resolvedStream, requestSent));
    }
}
