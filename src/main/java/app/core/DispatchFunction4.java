/*
 * A two-argument callback whose behaviour is picked by kind, with receiver, first and second
 * holding values captured at construction and arg1, arg2 supplied at call time. The branches cover
 * opening and restoring encrypted backups, cached channel lookup, paging viewing history,
 * streaming a file range into a response body, updating the main activity's hidden keys, throttled
 * download progress, saving a recording rule and dispatching a storage request. Each branch casts
 * its captured values and arguments to the types it expects, so a kind paired with the wrong
 * values fails with ClassCastException.
 */
package app.core;

import android.os.SystemClock;
import androidx.media3.common.C;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import bg.orbit.tv.download.MediaDownloadService;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class DispatchFunction4 implements Function2 {
    /**
     * Selects the branch in invoke; a value without its own case, such as 4, runs the default
     * storage branch.
     */
    public final int kind;

    /**
     * Captured values whose types depend on kind; each branch casts them itself.
     */
    public final Object receiver;

    public final Object first;

    public final Object second;

    public DispatchFunction4(int kind, Object receiver, Object first, Object second) {
        this.kind = kind;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
    }

    @Override // app.core.ActivityFunction
    public final Object invoke(Object arg1, Object arg2) {
        try {
            switch (this.kind) {
                case 0: {
                    BackupService backupManager = (BackupService) this.receiver;
                    RecordingDestination destination = (RecordingDestination) this.first;
                    List list = (List) this.second;
                    char[] secret = (char[]) arg1;
                    ProgressReporter progress = (ProgressReporter) arg2;
                    Intrinsics.checkNotNullParameter(secret, "secret");
                    Intrinsics.checkNotNullParameter(progress, "<unused var>");
                    // The downloader receives the destination, the list and an ActionRouter
                    // holding the secret; its result is cast to FolderCipher, whose categories are
                    // filtered below.
                    FolderCipher cipher = (FolderCipher) backupManager.downloader.download(destination, list, new ActionRouter(4, backupManager, secret));
                    Iterable categories = cipher.categories;
                    // Keep only the categories this build knows about.
                    ArrayList knownCategories = new ArrayList();
                    for (Object category : categories) {
                        if (SyncApplier.CATEGORY_NAMES.contains((String) category)) {
                            knownCategories.add(category);
                        }
                    }
                    // The cipher and the filtered category list go back together in one bundle.
                    return new ClosableBundle(cipher, knownCategories);
                }
                case 1: {
                    Set categories = (Set) this.first;
                    DecodeOrRemoveTask payloadSource = (DecodeOrRemoveTask) this.second;
                    BackupService backupManager = (BackupService) this.receiver;
                    char[] secret = (char[]) arg1;
                    ProgressReporter progress = (ProgressReporter) arg2;
                    Intrinsics.checkNotNullParameter(secret, "secret");
                    Intrinsics.checkNotNullParameter(progress, "<unused var>");
                    // A null or empty set (no categories named) means every category this build knows.
                    if (categories == null || categories.isEmpty()) {
                        categories = CollectionsKt.toSet(SyncApplier.CATEGORY_NAMES);
                    }
                    byte[] payload = (byte[]) payloadSource.call();
                    JsonObject decoded;
                    try {
                        decoded = EncryptedDocumentReader.decryptDocument(payload, secret, categories);
                    } finally {
                        // The finally zeroes the payload array even when decryption throws, so its
                        // bytes don't stay in memory after this call.
                        Arrays.fill(payload, (byte) 0);
                    }
                    ActionDispatcher3 dispatcher = new ActionDispatcher3(0, backupManager, decoded, categories);
                    // The decoded document is applied through backupManager.edits, using a JobTask
                    // built from the chosen categories and the dispatcher; the ApplyResult of that
                    // run is returned.
                    return (ApplyResult) backupManager.edits.execute(new JobTask(backupManager, categories, dispatcher));
                }
                case 2: {
                    HashMap cache = (HashMap) this.receiver;
                    LibraryDatabase database = (LibraryDatabase) this.first;
                    ChannelAccessPolicy accessPolicy = (ChannelAccessPolicy) this.second;
                    String sourceId = (String) arg1;
                    String channelId = (String) arg2;
                    Intrinsics.checkNotNullParameter(sourceId, "sourceId");
                    Intrinsics.checkNotNullParameter(channelId, "channelId");
                    // A found source is read from the database once per cache; a missing one is
                    // stored as null, which get can't tell from absent, so it is looked up again
                    // on each call.
                    Object config = cache.get(sourceId);
                    if (config == null) {
                        config = database.getSource(sourceId);
                        cache.put(sourceId, config);
                    }
                    Config config2 = (Config) config;
                    Object channel = null;
                    // Returns null when either the source or the channel is missing; otherwise the
                    // policy builds the result from the channel and whether its source is enabled.
                    if (config2 != null) {
                        Channel channel2 = database.getChannel(config2.getId(), channelId);
                        if (channel2 != null) {
                            channel = accessPolicy.toFound(channel2, config2.isEnabled());
                        }
                    }
                    return channel;
                }
                case 3: {
                    ViewingHistoryManager historyManager = (ViewingHistoryManager) this.receiver;
                    HashMap channelCache = (HashMap) this.first;
                    ActionRouter router = (ActionRouter) this.second;
                    int start = ((Integer) arg1).intValue();
                    int count = ((Integer) arg2).intValue();
                    // Reads one page of history, with start and count passed through as given.
                    Iterable historyPage = ((SourceRepository) historyManager.store.repository).getDatabase().getHistoryPage(start, count);
                    // collectionSizeOrDefault presizes the list with the page's size, or 10 when
                    // the page isn't a Collection.
                    ArrayList channelIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(historyPage, 10));
                    for (HistoryEntry progress : (Iterable<HistoryEntry>) historyPage) {
                        channelIds.add(progress.getChannelId());
                    }
                    // The router turns the channel ids into a map that is merged into
                    // channelCache, replacing entries with equal keys; the page itself is returned
                    // unchanged.
                    channelCache.putAll((Map) router.convert(channelIds));
                    return historyPage;
                }
                case 5: {
                    StorageFile storageFile = (StorageFile) this.receiver;
                    LoopbackServer loopbackServer = (LoopbackServer) this.first;
                    OutputStream body = (BufferedOutputStream) this.second;
                    long startPos = ((Long) arg1).longValue();
                    long contentLength = ((Long) arg2).longValue();
                    // Opens the storage file positioned at startPos and copies up to contentLength
                    // bytes into body.
                    InputStream input = storageFile.openInputAt(startPos);
                    try {
                        // Throws NullPointerException here if loopbackServer is null, before any
                        // byte is copied.
                        loopbackServer.getClass();
                        byte[] buffer = new byte[65536];
                        long remaining = contentLength;
                        while (remaining > 0) {
                            // Each read asks for at most 64 KiB and never more than remains; for
                            // example, contentLength 100000 asks for 65536 bytes and then 34464.
                            int read = input.read(buffer, 0, (int) Math.min(65536L, remaining));
                            // Reaching end of file early ends the copy without an error, so body
                            // may receive fewer bytes than contentLength.
                            if (read < 0) {
                                break;
                            }
                            body.write(buffer, 0, read);
                            remaining -= read;
                        }
                    } catch (Throwable error) {
                        // On failure the input is closed and the original error is rethrown, with
                        // any failure from closing added to it as suppressed.
                        try {
                            throw error;
                        } catch (Throwable rethrown) {
                            kotlin.io.CloseableKt.closeFinally(input, error);
                            throw rethrown;
                        }
                    }
                    // On success the input is closed normally, and a failure to close propagates.
                    kotlin.io.CloseableKt.closeFinally(input, null);
                    return Unit.INSTANCE;
                }
                case 6: {
                    MainActivity mainActivity = (MainActivity) this.receiver;
                    ResolvedStream bufferState = (ResolvedStream) this.first;
                    String currentTitle = (String) this.second;
                    Set found = (Set) arg1;
                    Set decided = (Set) arg2;
                    LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                    Intrinsics.checkNotNullParameter(found, "found");
                    Intrinsics.checkNotNullParameter(decided, "decided");
                    // Results computed for an earlier stream or title are dropped: the activity
                    // updates only if it still holds the same bufferState object and an equal
                    // title.
                    if (mainActivity.bufferState == bufferState && Intrinsics.areEqual(mainActivity.getCurrentTitle(), currentTitle)) {
                        // unchanged is computed before the assignment so it compares the new
                        // hidden keys with the previous ones.
                        boolean unchanged = found.equals(mainActivity.hiddenKeys);
                        mainActivity.hiddenKeys = found;
                        mainActivity.knownChannelIds = decided;
                        if (!unchanged) {
                            PanelState bufferSession = mainActivity.epgJob;
                            // The track sheet is restored only when the hidden keys changed and
                            // the panel is shown with the text track type selected.
                            if (bufferSession != null && bufferSession.isShown() && mainActivity.selectedTrackType == C.TRACK_TYPE_TEXT) {
                                mainActivity.restoreTrackSheet();
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    ByteCounter byteCounter = (ByteCounter) this.receiver;
                    CatalogItem mediaEntry = (CatalogItem) this.first;
                    MediaDownloadService mediaDownloadService = (MediaDownloadService) this.second;
                    long progressBytes = ((Long) arg1).longValue();
                    Long totalBytes = (Long) arg2;
                    DownloadLogger downloadLogger = MediaDownloadService.currentState;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Publish progress at most once per second.
                    if (elapsedRealtime - byteCounter.value >= 1000) {
                        // byteCounter.value keeps the elapsedRealtime of the last publish across
                        // calls; calls within the second are dropped, not queued.
                        byteCounter.value = elapsedRealtime;
                        String title = mediaEntry.getTitle();
                        // Progress is shown in whole mebibytes, rounded down: 5000000 bytes gives
                        // 5000000 / 1048576 = 4.
                        String string = mediaDownloadService.getString(R.string.media_download_progress, Long.valueOf(progressBytes / 1048576));
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        // The new DownloadLogger state is posted to the main handler instead of
                        // being applied on the calling thread.
                        mediaDownloadService.mainHandler.post(new DispatchTask10(21, mediaDownloadService, new DownloadLogger(title, string, true, progressBytes, totalBytes)));
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    RecordingsContext recordingsView = (RecordingsContext) this.receiver;
                    TvTask reminderUi = (TvTask) this.first;
                    Converter refresh = (Converter) this.second;
                    RecordingRule draft = (RecordingRule) arg1;
                    Converter onDone = (Converter) arg2;
                    Intrinsics.checkNotNullParameter(draft, "draft");
                    Intrinsics.checkNotNullParameter(onDone, "done");
                    Object startMillis;
                    try {
                        // Combines the draft's date, time and zone id into epoch milliseconds; any
                        // parse or zone error is captured as a Kotlin Result failure instead of
                        // being thrown.
                        startMillis = LocalDate.parse(draft.getDate()).atTime(LocalTime.parse(draft.getTime())).atZone(ZoneId.of(draft.getZone())).toInstant().toEpochMilli();
                    } catch (Throwable e) {
                        startMillis = ResultKt.createFailure(e);
                    }
                    // A failure maps to null, which sends the save-failed message to onDone and
                    // saves nothing.
                    Long l = (Long) (startMillis instanceof kotlin.Result.Failure ? null : startMillis);
                    if (l == null) {
                        onDone.convert(recordingsView.context.getString(R.string.recording_save_failed));
                    } else {
                        Wrapper dialogRef = new Wrapper();
                        recordingsView.store.submit(new DialogCallback(recordingsView, reminderUi, draft, l, dialogRef, 13), new BackgroundTask(14, onDone, dialogRef, refresh));
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    final StorageController storage = (StorageController) this.receiver;
                    StorageTarget installHandler = (StorageTarget) this.first;
                    Converter onMissing = (Converter) this.second;
                    String ref = (String) arg1;
                    ((Boolean) arg2).booleanValue();
                    Intrinsics.checkNotNullParameter(ref, "ref");
                    // The ref must be non-null; storage.dispatch gets a task carrying ref and
                    // installHandler and a StorageControllerTask holding onMissing.
                    StorageController.dispatch(storage, new BackgroundTask(21, storage, ref, installHandler), new StorageControllerTask(storage, onMissing, 2));
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable t) {
            // Every exception, checked or not, leaves invoke as it was thrown, without wrapping,
            // though Function2.invoke declares none.
            throw rethrow(t);
        }
    }

    /**
     * Builds a kind 1 instance from the categories to restore, the payload source and the backup
     * service.
     */
    public DispatchFunction4(Set set, DecodeOrRemoveTask payloadSource, BackupService backupManager) {
        this.kind = 1;
        this.first = set;
        this.second = payloadSource;
        this.receiver = backupManager;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
