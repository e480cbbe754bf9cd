/*
 * Runs one scheduled recording on a worker thread. It reloads the task and marks it running, then
 * opens a stream session and a target folder. It loops resolving the channel stream and handing it
 * to the recorder until the recording finishes, fails or is cancelled. Refused connections go
 * through a retry policy, and once retries run out, through a conflict resolution that may ask the
 * viewer via the service's coordinator. After the stream work starts, both the normal and the
 * throwing path run the same ordered wrap-up list. Mutable Wrapper cells carry the task copy, part
 * prefix, folders and session between the loop, the callbacks and that wrap-up.
 */
package app.core;

import android.util.Log;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.recording.RecordingService;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RecordingTask implements Runnable {
    /**
     * run has only a default branch, so every mode value leads to doRecord; the constructor sets
     * it to 1.
     */
    public final int mode;
    /**
     * Stored as plain Objects; doRecord casts each back to the type the constructor passed in. The
     * handle field holds the AppComponent and callback holds the RequestHandle.
     */
    public final Object owner;
    public final Object context;
    public final Object handle;
    public final Object callback;
    public final Object state;
    /**
     * Key looked up in the service's cancelledIds and handed to the cleanup steps; its presence in
     * that set means the recording was stopped.
     */
    public final String sourceId;
    /**
     * Passed to stopSelfIfIdle by the last wrap-up step.
     */
    public final int requestId;

    private final void doRecord() {
        RecordingService service = (RecordingService) this.owner;
        ConcurrentHashMap.KeySetView cancelledIds = service.cancelledIds;
        TvTask task = (TvTask) this.context;
        AppComponent app = (AppComponent) this.handle;
        RequestHandle handle = (RequestHandle) this.callback;
        StreamRecorder recorder = (StreamRecorder) this.state;
        String key = this.sourceId;
        int i = this.requestId;
        ConcurrentHashMap.KeySetView keySetView = RecordingService.recordingIds;
        Object loaded;
        try {
            // A failed reload is captured as a failure result instead of being thrown, so the
            // recording still proceeds with the given task.
            CacheFactory cacheFactory = new CacheFactory(1);
            loaded = new StorageRegistry(1, service, cacheFactory).resolveLocation(task);
        } catch (Throwable th) {
            loaded = ResultKt.createFailure(th);
        }
        // fall back to the task as given when it could not be loaded again
        TvTask current = (TvTask) (Outcome4.exceptionOrNull(loaded) != null ? task : loaded);
        Wrapper wrapper = new Wrapper();
        // wrapper.value is replaced by newer task copies as the recording advances, and the
        // wrap-up steps read whichever copy is current at the end.
        wrapper.value = TvTask.copy(current, null, null, 0L, 0L, ItemStatus.RUNNING, 0L, null, null, null, null, null, 32703);
        // The running copy is saved here only when the reload produced a different task.
        if (!current.equals(task)) {
            TaskStore taskStore = service.store;
            // A null store means the service was never initialised, which surfaces as an
            // uninitialized-property exception.
            if (taskStore == null) {
                Intrinsics.throwUninitializedPropertyAccessException("store");
                throw null;
            }
            taskStore.saveTask((TvTask) wrapper.value);
        }
        SourceRepository sourceRepository = app.getSourceRepository();
        // These cells are created before the try block so the wrap-up can close whatever was
        // opened; a cell left null means its step was never reached.
        Wrapper baseDir = new Wrapper();
        Wrapper partPrefix = new Wrapper();
        // Starts empty so a failure before folder setup yields unprefixed file names.
        partPrefix.value = "";
        Wrapper targetDir = new Wrapper();
        Wrapper session = new Wrapper();
        try {
            try {
                // The stream is acquired against the request handle before any session or folder
                // is opened.
                sourceRepository.acquireStream(task.getChannel().getSourceId(), handle);
                StreamSessionManager streamSessionManager = app.getStreamSessionManager();
                StreamAccount source = sourceRepository.requireSource(task.getChannel().getSourceId());
                String label = "recording of " + task.getChannel().getName();
                session.value = StreamSessionManager.openStream$default(streamSessionManager, source, label, StreamKind.RECORDING, task.getId(), task.getTitle(), null, 32);
                FileStore fileStore = BackupDirectoryFactory.createDirectory(service, current, true);
                baseDir.value = fileStore;
                ArrayList entries = BackupDirectoryFactory.listEntries(fileStore, "");
                // a directory that already holds files gets the new recording in its own part folder
                String prefix = !entries.isEmpty() ? "part-" + System.currentTimeMillis() + "/" : "";
                partPrefix.value = prefix;
                if (prefix.length() != 0) {
                    // With existing files and currentTimeMillis 12345, the prefix is "part-12345/"
                    // and trimEnd opens the subfolder "part-12345".
                    fileStore = fileStore.openSubdirectory(StringsKt.trimEnd(prefix, new char[]{'/'}), true);
                }
                targetDir.value = fileStore;
                // Stores the entries that already existed in the base folder on the task copy.
                wrapper.value = TvTask.copy((TvTask) wrapper.value, null, null, 0L, 0L, null, 0L, null, null, entries, null, null, 31743);
                ReconnectPolicy retryPolicy = new ReconnectPolicy();
                // Passed to conflict resolution so that a refusal after the viewer has already
                // answered can be resolved differently.
                boolean askedViewer = false;
                while (true) {
                    String attempt = retryPolicy.attemptLabel();
                    streamSessionManager.getLog().log(label + " create_link sent attempt=" + attempt);
                    ResolvedStream resolvedStream = sourceRepository.openChannelStream(task.getChannel(), null);
                    // Stops before recording when the request was cancelled while the stream was
                    // being resolved.
                    handle.throwIfCancelled();
                    SessionCloser sessionCloser = (SessionCloser) session.value;
                    // open a new session when there is none or the old one has run out
                    if (sessionCloser == null || sessionCloser.doneLatch.getCount() == 0L) {
                        sessionCloser = StreamSessionManager.openStream$default(streamSessionManager, source, label, StreamKind.RECORDING, task.getId(), task.getTitle(), null, 32);
                    }
                    session.value = sessionCloser;
                    // Handed to both recorder callbacks; once it is true, a failure is neither
                    // retried nor resolved and is rethrown as is.
                    BooleanHolder noRetry = new BooleanHolder();
                    streamSessionManager.getLog().log(label + " GET sent attempt=" + attempt);
                    TaskRecord record;
                    try {
                        long end = task.getEnd();
                        RecordingStarted actionTask = new RecordingStarted(noRetry, wrapper, partPrefix, service);
                        RecordingBytes actionDispatcher = new RecordingBytes(noRetry, wrapper, service);
                        ClearStateTask clearStateTask = new ClearStateTask(sessionCloser, 3);
                        // Records into the target folder until the task's end time, with the start
                        // and byte callbacks bound to this attempt's flag and the current session.
                        record = StreamRecorder.recordAll$default(recorder, resolvedStream, fileStore, end, 17179869184L, 0, actionTask, actionDispatcher, null, null, null, null, 0.0, null, null, null, clearStateTask, null, 98192);
                    } catch (ProviderException error) {
                        streamSessionManager.getLog().log(label + " GET failed " + error.getMessage() + " attempt=" + attempt);
                        Long delay;
                        // A null delay from the policy, or a cancelled or no-retry state, moves on
                        // to conflict resolution.
                        if (!cancelledIds.contains(key) && !noRetry.value) {
                            delay = retryPolicy.nextDelay(error, 0L, false, true);
                        } else {
                            delay = null;
                        }
                        if (delay != null) {
                            // After sleeping, the loop resolves the stream again and reopens the
                            // session if it has run out.
                            Thread.sleep(delay.longValue());
                            continue;
                        }
                        // no retry left: resolve the connection conflict, asking the viewer if needed
                        List holders = streamSessionManager.listStreams(source, StreamKind.RECORDING);
                        ConflictResolution resolution;
                        if (!cancelledIds.contains(key) && !noRetry.value) {
                            resolution = MediaUtils2.resolveRecordingConflict(error, holders, askedViewer);
                        } else {
                            resolution = new ErrorMarker(error);
                        }
                        // An ErrorMarker ends the loop by rethrowing the original
                        // ProviderException to the outer catch.
                        if (resolution instanceof ErrorMarker) {
                            throw ((ErrorMarker) resolution).error;
                        }
                        streamSessionManager.getLog().log(label + " refused twice; asking the viewer (holders: " + CollectionsKt.joinToString(holders, ", ", "", "", -1, "...", new LambdaMapper(5)) + ")");
                        SessionCloser heldSession = (SessionCloser) session.value;
                        if (heldSession != null) {
                            // The current session is held or released before the viewer is asked.
                            heldSession.holdOrRelease();
                        }
                        CaptureCoordinator coordinator = service.viewerCoordinator.getValue();
                        Decision decision = coordinator.request(new SyncConflict(task.getId(), task.getTitle(), source, holders));
                        ArchiveKey sessionLog = streamSessionManager.getLog();
                        String answer;
                        // A timed-out decision is logged as "timeout"; otherwise the answer's name
                        // is logged in lower case.
                        if (decision.timedOut) {
                            answer = "timeout";
                        } else {
                            answer = decision.answer.name().toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(answer, "toLowerCase(...)");
                        }
                        sessionLog.log(label + " viewer answered " + answer);
                        if (cancelledIds.contains(key)) {
                            throw new CancellationException("stopped while the viewer was asked");
                        }
                        // This throw leaves the ProviderException catch and reaches the outer
                        // Exception handler, marking the task FAILED with this error.
                        if (decision.answer == RecordSkipMode.SKIP) {
                            throw new ProviderException(ErrorType.CONNECTION_LIMIT, "provider.record.skipped_by_viewer");
                        }
                        streamSessionManager.yieldToRecording(source, streamSessionManager.getLog());
                        // Resetting attempt gives the retry policy a fresh budget after the viewer
                        // allows the recording.
                        retryPolicy.attempt = 0;
                        askedViewer = true;
                        continue;
                    }
                    // An incomplete record is only logged; it is still finished and saved like a
                    // complete one.
                    if (record.incomplete) {
                        Log.w("TvRecording", "recording " + task.getId() + " is incomplete: " + record.droppedBytes + " bytes dropped for the disk, or a tail it never got down");
                    }
                    // finishTask receives the cancelled flag and the part prefix, so the stored
                    // file path points inside the part folder.
                    wrapper.value = TaskRecord.finishTask((TvTask) wrapper.value, record, cancelledIds.contains(key), (String) partPrefix.value);
                    break;
                }
            } catch (Exception error) {
                boolean cancelled = cancelledIds.contains(key);
                // Cancellation is expected, so only other failures are logged as warnings.
                if (!cancelled) {
                    Object lock = FileLogger.lock;
                    FileLogger.warn("Recording", "recording " + task.getId() + " failed", error);
                }
                Object found;
                try {
                    // targetDir is null when the failure came before folder setup, and then no
                    // file is looked for.
                    FileStore fileStore = (FileStore) targetDir.value;
                    if (fileStore != null) {
                        // first playlist or stream file that exists and is not empty
                        Iterator iterator = CollectionsKt.listOf(new String[]{"index.m3u8", "video.m3u8", "video.ts"}).iterator();
                        Object name;
                        StorageFile entry;
                        do {
                            if (!iterator.hasNext()) {
                                name = null;
                                break;
                            }
                            name = iterator.next();
                            entry = fileStore.getEntry((String) name);
                        } while (!entry.exists() || entry.length() <= 0L);
                        found = (String) name;
                    } else {
                        found = null;
                    }
                } catch (Throwable th) {
                    found = ResultKt.createFailure(th);
                }
                // A failing lookup is treated as no file found.
                String fileName = (String) (Outcome4.exceptionOrNull(found) != null ? null : found);
                TvTask failed = (TvTask) wrapper.value;
                ItemStatus status = cancelled ? ItemStatus.CANCELLED : ItemStatus.FAILED;
                String errorKey = cancelled ? "" : ErrorMessages.getErrorKey(error);
                // With prefix "part-12345/" and "video.ts" found, file becomes
                // "part-12345/video.ts"; with nothing found the task keeps its earlier file.
                String file = fileName != null ? partPrefix.value + fileName : ((TvTask) wrapper.value).getFile();
                wrapper.value = TvTask.copy(failed, null, null, 0L, 0L, status, 0L, file, errorKey, null, null, null, 31935);
            }
        } catch (Throwable th) {
            // Steps run in array order: sessions first, then the subfolder before the base folder,
            // then the request handle, the cleanup and task-saving steps, and the idle stop last.
            WrapUpTask.runWrapUpSteps(new ResultTask[]{new CloseStep(session, 2), new CloseStep(session, 3), () -> closeIfNotEqual(targetDir, baseDir),
                    new CloseStep(baseDir, 4), () -> closeHandle(handle), new RecordingCleanupTask(service, key, 2),
                    new RecordingTask2(service, wrapper, 1), new RecordingCleanupTask(service, key, 3), new DecodeOrRemoveTask(key, 1),
                    new RecordingCleanupTask(service, key, 0), new RecordingTask2(service, wrapper, 0),
                    new RecordingCleanupTask(service, key, 1), () -> stopWhenIdle(service, i)});
            throw sneakyThrow(th);
        }
        // Same wrap-up list as the throwing path, run after a normal finish or a handled
        // exception.
        WrapUpTask.runWrapUpSteps(new ResultTask[]{new CloseStep(session, 2), new CloseStep(session, 3), () -> closeIfNotEqual(targetDir, baseDir),
                new CloseStep(baseDir, 4), () -> closeHandle(handle), new RecordingCleanupTask(service, key, 2),
                new RecordingTask2(service, wrapper, 1), new RecordingCleanupTask(service, key, 3), new DecodeOrRemoveTask(key, 1),
                new RecordingCleanupTask(service, key, 0), new RecordingTask2(service, wrapper, 0),
                new RecordingCleanupTask(service, key, 1), () -> stopWhenIdle(service, i)});
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            default:
                doRecord();
                return;
        }
    }

    public RecordingTask(RecordingService recordingService, TvTask task, AppComponent app, RequestHandle handle, StreamRecorder recorder, String str, int i) {
        this.mode = 1;
        this.owner = recordingService;
        this.context = task;
        this.handle = app;
        this.callback = handle;
        this.state = recorder;
        this.sourceId = str;
        this.requestId = i;
    }

    /** Wrap-up: the recording's own folder is closed when it is not the base folder. */
    private static Object closeIfNotEqual(Wrapper targetDir, Wrapper baseDir) {
        RecordingService.closeIfNotEqual(targetDir, baseDir);
        return Unit.INSTANCE;
    }

    /** Wrap-up: the stream request handle is closed. */
    private static Object closeHandle(RequestHandle handle) {
        handle.close();
        return Unit.INSTANCE;
    }

    /** Wrap-up: the service stops once no recording is left, on its main thread. */
    private static Object stopWhenIdle(RecordingService service, int startId) {
        // startId is the requestId the task was built with.
        service.mainHandler.post(() -> service.stopSelfIfIdle(startId));
        return Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
