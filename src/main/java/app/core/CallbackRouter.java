/*
 * A single Converter that multiplexes unrelated callbacks. The kind chosen at construction selects
 * which branch of convert runs, and the five Object slots hold that branch's captured values, cast
 * back to their real types on each call. The branches cover backup export, channel row filtering,
 * throttled capture logging, an encrypted write, media download with optional muxing, playback
 * commands, premium purchase results, recording scheduling and a storage place chooser sheet. Any
 * throwable a branch raises, checked or not, leaves convert unchanged through rethrow.
 */
package app.core;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Formatter;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import bg.orbit.tv.download.MediaDownloadService;

import java.io.BufferedInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CallbackRouter implements Converter {
    /**
     * Selects the branch in convert: 0 to 9 have explicit cases, and any other value falls into
     * the storage chooser branch.
     */
    public final int kind;
    /**
     * What each slot holds depends on kind; a value of the wrong type only shows up as a
     * ClassCastException when convert runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * General constructor: arguments fill first to fifth in order, and the kind is passed last.
     */
    public CallbackRouter(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
    }

    /**
     * Fixed to kind 1. Slots are filled out of parameter order (bundle into third, set into
     * second) to match the casts that case 1 makes.
     */
    public CallbackRouter(BackupManager backupManager, Destination destination, List list, ClosableBundle bundle, Set set) {
        this.kind = 1;
        this.first = backupManager;
        this.fourth = destination;
        this.fifth = list;
        this.third = bundle;
        this.second = set;
    }

    @Override // app.core.Callback
    public final Object convert(Object input) {
        // One try wraps every branch, so that checked exceptions from streams, ciphers or awaits
        // can leave a method that declares none.
        try {
            switch (this.kind) {
                case 0: {
                    BackupService backupService = (BackupService) this.first;
                    Set entries = (Set) this.second;
                    ClosableBundle closableBundleToJson = (ClosableBundle) this.third;
                    ProgressReporter progressReporter = (ProgressReporter) this.fourth;
                    Converter callback = (Converter) this.fifth;
                    // input is the target directory. The export job is built from the captured
                    // values and run through the backup service's edits executor inside a JobTask,
                    // and that call's result is returned as an ApplyResult.
                    HttpSession dir = (HttpSession) input;
                    Intrinsics.checkNotNullParameter(dir, "directory");
                    ExportJob exportJob = new ExportJob(backupService, dir, closableBundleToJson, entries, progressReporter, callback, 0);
                    return (ApplyResult) backupService.edits.execute(new JobTask(backupService, entries, exportJob));
                }
                case 1: {
                    BackupManager backupManager = (BackupManager) this.first;
                    RecordingDestination destination = (RecordingDestination) this.fourth;
                    List items = (List) this.fifth;
                    ClosableBundle closableBundleToJson3 = (ClosableBundle) this.third;
                    Set closableBundleToJson2 = (Set) this.second;
                    // input is the progress converter. Exporting from the already opened
                    // destination is delegated to the backup store, and its result is returned
                    // directly.
                    Converter dir2 = (Converter) input;
                    Intrinsics.checkNotNullParameter(dir2, "progress");
                    return backupManager.backupStore.exportFromOpened(destination, items, closableBundleToJson3, closableBundleToJson2, dir2);
                }
                case 2: {
                    ChannelAccessPolicy rules = (ChannelAccessPolicy) this.first;
                    Config config = (Config) this.second;
                    PanelKind panelKind = (PanelKind) this.third;
                    RequestAudience row = (RequestAudience) this.fourth;
                    FeatureRequest featureRequest = (FeatureRequest) this.fifth;
                    Channel channel = (Channel) input;
                    Intrinsics.checkNotNullParameter(channel, "row");
                    // The input row is first resolved against the access rules, with the config's
                    // enabled flag, before any panel or filter check.
                    RowSelection rowSelectionC = rules.toFound(channel, config.isEnabled());
                    Intrinsics.checkNotNullParameter(panelKind, "of");
                    Intrinsics.checkNotNullParameter(row, "audience");
                    // OPEN panels keep the row only when the rules grant this audience access.
                    // MANAGER panels skip the access check, and any other panel kind throws.
                    switch (panelKind) {
                        case OPEN:
                            if (rules.accessFor(rowSelectionC, row) != null) {
                                break;
                            }
                            return null;
                        case MANAGER:
                            break;
                        default:
                            throw new UnsupportedException(false);
                    }
                    // Filters are applied to the resolved header channel, not to the input row.
                    Channel row2 = rowSelectionC.header;
                    Intrinsics.checkNotNullParameter(row2, "channel");
                    String str = (String) featureRequest.categoryFilter;
                    // A null or blank category matches every group; otherwise the group must equal
                    // it exactly, and the search predicate must also accept the channel name.
                    // Example: category "News" with group "Sports" returns null even when the name
                    // matches.
                    if ((str == null || StringsKt.isBlank(str) || Intrinsics.areEqual(row2.getGroup(), str))
                            && (Boolean) ((Converter) featureRequest.searchFilter).convert(row2.getName())) {
                        return rowSelectionC;
                    }
                    return null;
                }
                case 3: {
                    AtomicLong slot = (AtomicLong) this.first;
                    AtomicLong logAt = (AtomicLong) this.second;
                    ArchiveKey logger = (ArchiveKey) this.third;
                    String target = (String) this.fourth;
                    AtomicInteger fails = (AtomicInteger) this.fifth;
                    // input is the current retained byte count. It is stored on every call, so
                    // readers of slot see the latest value even when nothing is logged.
                    long jLongValue = (Long) input;
                    slot.set(jLongValue);
                    long jElapsedRealtime = SystemClock.elapsedRealtime();
                    long jVLongValue = logAt.get();
                    // Logging happens only for positive counts and at most once per 10 000 ms of
                    // elapsed realtime; compareAndSet lets only one of several concurrent callers
                    // win each window. Example: last log at 5 000, now 14 000 gives 9 000 < 10
                    // 000, so nothing is logged.
                    if (jLongValue > 0 && jElapsedRealtime - jVLongValue >= 10_000 && logAt.compareAndSet(jVLongValue, jElapsedRealtime)) {
                        logger.log("capture published id=" + target + " retainedBytes=" + jLongValue + " streamLosses=" + fails.get());
                    }
                    return Unit.INSTANCE;
                }
                case 4: {
                    byte[] inner = (byte[]) this.first;
                    FolderCipher folderCipher = (FolderCipher) this.second;
                    String storedIv = (String) this.third;
                    String keyAlias = (String) this.fourth;
                    byte[] plaintext = (byte[]) this.fifth;
                    OutputStream target2 = (OutputStream) input;
                    Intrinsics.checkNotNullParameter(target2, "output");
                    // The bytes in first are written ahead of the output of doFinal, and the same
                    // bytes are passed to createCipher along with the stored IV string and key
                    // alias.
                    target2.write(inner);
                    // doFinal processes the whole plaintext in one call, so the entire result is
                    // built in memory before it is written.
                    target2.write(folderCipher.createCipher(1, storedIv, keyAlias, inner).doFinal(plaintext));
                    return Unit.INSTANCE;
                }
                case 5: {
                    ManifestReader mediaSaver = (ManifestReader) this.first;
                    ActionTask10 mediaSaverCancel = mediaSaver.cancelSignal;
                    CatalogItem item = (CatalogItem) this.second;
                    ResolvedStream stream = (ResolvedStream) this.third;
                    ByteCounter counter = (ByteCounter) this.fourth;
                    MediaDownloadService owner = (MediaDownloadService) this.fifth;
                    // input is the destination directory. dispatchFunction4 (built from counter,
                    // item and owner) receives progress from both the direct writer and the mux
                    // output stream.
                    HttpSession dir3 = (HttpSession) input;
                    DownloadLogger downloadLogger = MediaDownloadService.currentState;
                    Intrinsics.checkNotNullParameter(dir3, "directory");
                    DispatchFunction4 dispatchFunction4 = new DispatchFunction4(7, counter, item, owner);
                    MediaFileWriter resultConverter = MediaFileWriter.INSTANCE;
                    Intrinsics.checkNotNullParameter(stream, "stream");
                    String playbackUrl = stream.url;
                    // Cancellation is checked before any network work starts.
                    mediaSaver.checkCancelled();
                    // Folder and series items are rejected with IllegalArgumentException, and live
                    // streams with a NOT_FILE problem, before anything is opened.
                    if (item.isFolder() || item.getKind() == ItemType.SERIES) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    if (stream.live) {
                        throw new ProblemException(FileStatus.NOT_FILE);
                    }
                    String resultImagePath;
                    DownloadManifest dw;
                    // A stream without parts is probed over the network. A stream with parts skips
                    // probing and goes straight to muxing with no manifest.
                    if (stream.parts.isEmpty()) {
                        ProxyDataSource proxySource = new ProxyDataSource(stream, mediaSaverCancel);
                        // The proxy source is added to the saver's sources before it is opened,
                        // and sourceHandle is closed in the finally whether probing succeeds or
                        // throws.
                        mediaSaver.sources.add(proxySource);
                        SourceHandle sourceHandle = new SourceHandle(mediaSaver, proxySource);
                        try {
                            androidx.media3.datasource.DataSpec request = new androidx.media3.datasource.DataSpec(Uri.parse(playbackUrl));
                            androidx.media3.datasource.DataSourceInputStream sourceInput = new androidx.media3.datasource.DataSourceInputStream(sourceHandle, request);
                            sourceInput.open();
                            // One buffered stream is shared: detectMimeType reads from it first,
                            // and the same stream is then passed to either writeStream or
                            // readManifest.
                            BufferedInputStream buffered = new BufferedInputStream(sourceInput, 65536);
                            String strDetectMimeType = mediaSaver.detectMimeType(buffered);
                            // No detected type means the response is written directly as a file; a
                            // detected type means it is read as a manifest and muxed below.
                            if (strDetectMimeType == null) {
                                Map mapE02 = proxySource.getResponseHeaders();
                                // Header names are lower-cased so that the later content-range
                                // lookup ignores server casing; if two names differ only in case,
                                // the later entry overwrites the earlier one.
                                LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(mapE02.size()));
                                Iterator it = mapE02.entrySet().iterator();
                                while (it.hasNext()) {
                                    Map.Entry next = (Map.Entry) it.next();
                                    String lowerCase = ((String) next.getKey()).toLowerCase(Locale.ROOT);
                                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                                    linkedHashMap.put(lowerCase, next.getValue());
                                }
                                LinkedHashMap linkedHashMap2 = new LinkedHashMap(MapsKt.mapCapacity(linkedHashMap.size()));
                                Iterator it2 = linkedHashMap.entrySet().iterator();
                                while (it2.hasNext()) {
                                    Map.Entry next2 = (Map.Entry) it2.next();
                                    Object key = next2.getKey();
                                    // Only the first value of each header is kept, and an empty
                                    // string stands in when the value list is empty.
                                    String str3 = (String) CollectionsKt.firstOrNull((List) next2.getValue());
                                    linkedHashMap2.put(key, str3 == null ? "" : str3);
                                }
                                MultiTask ownerCall = proxySource.response;
                                Integer numT = ownerCall != null ? ((okhttp3.Response) ownerCall.target).code() : null;
                                // A 206 partial response without a Content-Range header gives no
                                // position within the whole file, so it is refused as INCOMPLETE
                                // before anything is written.
                                if (numT != null && numT.intValue() == 206 && linkedHashMap2.get("content-range") == null) {
                                    throw new ProblemException(FileStatus.INCOMPLETE);
                                }
                                // A non-null path from writeStream skips the whole mux section
                                // below and is returned as the result.
                                resultImagePath = resultConverter.writeStream(item, buffered, linkedHashMap2, dir3, mediaSaverCancel, dispatchFunction4);
                                dw = null;
                            } else {
                                byte[] manifest = mediaSaver.readManifest(buffered, strDetectMimeType);
                                Uri uri = proxySource.getUri();
                                if (uri == null) {
                                    // A manifest needs the final URI the proxy ended up at;
                                    // without one the download fails here.
                                    throw new IllegalArgumentException("Required value was null.");
                                }
                                dw = new DownloadManifest(playbackUrl, uri, manifest, strDetectMimeType);
                                resultImagePath = null;
                            }
                        } finally {
                            sourceHandle.close();
                        }
                    } else {
                        resultImagePath = null;
                        dw = null;
                    }
                    // Muxing runs whenever direct writing produced no path, which covers both a
                    // read manifest and a stream with parts.
                    if (resultImagePath == null) {
                        mediaSaver.checkCancelled();
                        MuxJob muxJob = new MuxJob(2, mediaSaver, stream, dw);
                        // cancel is handed to the host context and called once waiting ends,
                        // whether muxing succeeded, failed or was cancelled.
                        ActionTask10 cancel = new ActionTask10(0, mediaSaver, ManifestReader.class, "cancel", "cancel()V", 0, 0, 23);
                        HostContext hostContext = new HostContext(mediaSaver.context, mediaSaverCancel, cancel);
                        String str4 = dw != null ? dw.mimeType : null;
                        HostContext.ensureActive(hostContext);
                        String fileName = MediaFileWriter.buildFileName(resultConverter, item, "mp4");
                        String str5 = ChannelKeys.concat(fileName, ".part");
                        // If either the final file or its .part already exists, the download
                        // aborts, so an earlier result is never overwritten.
                        if (dir3.openFile(fileName) != null || dir3.openFile(str5) != null) {
                            throw new IllegalStateException("Check failed.");
                        }
                        // Muxing runs on its own HandlerThread while this thread only waits, so
                        // every exit path below must quit the thread.
                        HandlerThread ht = new HandlerThread("media-download-mux");
                        ht.start();
                        Looper looper = ht.getLooper();
                        Handler handler = new Handler(looper);
                        // countDownLatch is released when muxing finishes, with any failure placed
                        // in atomicReference. countDownLatch2 is released by the cleanup task
                        // posted after it.
                        CountDownLatch countDownLatch = new CountDownLatch(1);
                        CountDownLatch countDownLatch2 = new CountDownLatch(1);
                        AtomicReference atomicReference = new AtomicReference();
                        Wrapper dialogRef = new Wrapper();
                        // written counts the bytes that pass through ProgressOutputStream; it is
                        // checked afterwards to reject an empty result.
                        ByteCounter written = new ByteCounter();
                        OutputStream writer;
                        try {
                            // If the .part file cannot be created, the thread is quit here,
                            // because the cleanup in the outer catch below is not yet in effect.
                            writer = dir3.createFile(str5).openOutputStream();
                        } catch (Throwable th) {
                            ht.quitSafely();
                            throw th;
                        }
                        try {
                            try {
                                MultiWrapper multiWrapper = new MultiWrapper(28, new ProgressOutputStream(writer, written, dispatchFunction4, hostContext));
                                handler.post(new ActionRunner2(hostContext, muxJob, dialogRef, ht, multiWrapper, stream, str4, str5, atomicReference, countDownLatch));
                                try {
                                    // Waiting in 200 ms slices lets ensureActive throw on
                                    // cancellation while the mux task is still running.
                                    while (!countDownLatch.await(200L, TimeUnit.MILLISECONDS)) {
                                        HostContext.ensureActive(hostContext);
                                    }
                                    HostContext.ensureActive(hostContext);
                                    // A failure recorded on the mux thread is rethrown here on the
                                    // calling thread.
                                    Throwable th = (Throwable) atomicReference.get();
                                    if (th != null) {
                                        throw th;
                                    }
                                } finally {
                                    cancel.call();
                                    // The cleanup task goes through the same handler, so it runs
                                    // after the mux task on that thread and releases
                                    // countDownLatch2 when done.
                                    handler.post(new TaskRunnable(13, dialogRef, countDownLatch2));
                                    // Wait for the mux thread to release its resources, restoring the interrupt flag afterwards.
                                    boolean interrupted = false;
                                    while (true) {
                                        try {
                                            countDownLatch2.await();
                                            break;
                                        } catch (InterruptedException e) {
                                            interrupted = true;
                                        }
                                    }
                                    if (interrupted) {
                                        Thread.currentThread().interrupt();
                                    }
                                }
                                // Zero bytes written counts as a failure (EMPTY) even when muxing
                                // reported no error.
                                if (written.value == 0L) {
                                    throw new ProblemException(FileStatus.EMPTY);
                                }
                            } catch (Throwable th5) {
                                // The writer is closed on failure, and any close error is passed
                                // along with th5 before th5 is rethrown.
                                ViewHelper.closeQuietly(writer, th5);
                                throw th5;
                            }
                            // The writer is closed before the copy. Cancellation is checked once
                            // more, so a cancel arriving after muxing copies nothing.
                            ViewHelper.closeQuietly(writer, null);
                            HostContext.ensureActive(hostContext);
                            // Only a .part that was fully written, closed and not cancelled is
                            // copied to the final name.
                            dir3.copyFile(str5, fileName);
                        } catch (Throwable th3) {
                            ht.quitSafely();
                            // No .part is left behind to refuse the next try.
                            try {
                                // Deleting the .part can itself fail; that error is attached as
                                // suppressed so it does not hide the original failure.
                                dir3.getEntry(str5).delete();
                            } catch (Exception e) {
                                th3.addSuppressed(e);
                            }
                            throw th3;
                        }
                        // On success the thread is quit and the final file name, not the .part, is
                        // returned.
                        ht.quitSafely();
                        return fileName;
                    }
                    return resultImagePath;
                }
                case 6: {
                    ResultTask action2 = (ResultTask) this.first;
                    PlaybackCoordinator playbackCoordinator = (PlaybackCoordinator) this.second;
                    Screen screenP = (Screen) this.third;
                    MainActivity activity = screenP.activity;
                    RequestAudience audienceP = (RequestAudience) this.fourth;
                    ResultTask action = (ResultTask) this.fifth;
                    // input is the command to apply. action2 runs first, and playback intents
                    // raise the coordinator's retry count before the command is applied.
                    Marker6 command = (Marker6) input;
                    Intrinsics.checkNotNullParameter(command, "allowed");
                    action2.call();
                    if (command instanceof PlaybackIntent) {
                        playbackCoordinator.retryCount++;
                    }
                    // Whether applyCommand succeeds or throws, the coordinator receives the
                    // activity's rebuilt player state and action runs; on failure the throwable is
                    // rethrown after both.
                    try {
                        Intrinsics.checkNotNullParameter(audienceP, "audience");
                        MainActivity.applyCommand(activity, command, audienceP);
                    } catch (Throwable th8) {
                        LinkedHashSet instances = MainActivity.instances;
                        playbackCoordinator.onStateChanged(screenP, activity.buildPlayerState());
                        action.call();
                        throw th8;
                    }
                    playbackCoordinator.onStateChanged(screenP, activity.buildPlayerState());
                    action.call();
                    return Unit.INSTANCE;
                }
                case 7: {
                    MainActivity purchase = (MainActivity) this.first;
                    AuthManager settings = (AuthManager) this.second;
                    EntitlementManager mainScope = (EntitlementManager) this.third;
                    PurchaseRestorer scope = (PurchaseRestorer) this.fourth;
                    PremiumFeature onPurchased = (PremiumFeature) this.fifth;
                    // The Result is only null-checked: any outcome restarts the premium check with
                    // the captured activity, auth, entitlement and restorer objects.
                    Intrinsics.checkNotNullParameter((Result) input, "it");
                    ProviderUtils.startPremiumCheck(purchase, settings, mainScope, scope, onPurchased);
                    return Unit.INSTANCE;
                }
                case 8: {
                    MainActivity premiumManager = (MainActivity) this.first;
                    AuthManager settings2 = (AuthManager) this.second;
                    EntitlementManager mainScope2 = (EntitlementManager) this.third;
                    PurchaseRestorer scope2 = (PurchaseRestorer) this.fourth;
                    String productId = (String) this.fifth;
                    Result result = (Result) input;
                    Intrinsics.checkNotNullParameter(result, "result");
                    // Nothing is shown once the activity is finishing or destroyed.
                    if (!premiumManager.isFinishing() && !premiumManager.isDestroyed()) {
                        boolean ok = result instanceof OkResult;
                        PurchaseOutcome purchaseOutcome;
                        // Three outcomes: a claimable success opens the account dialog with the
                        // purchase email, any other success shows a pending sheet, and a failure
                        // shows an error sheet.
                        if (ok && (purchaseOutcome = (PurchaseOutcome) ((OkResult) result).value).claimable) {
                            ProviderUtils.showAccountDialog(premiumManager, mainScope2, settings2, scope2, productId, purchaseOutcome.email);
                        } else if (ok) {
                            String string = premiumManager.getString(R.string.premium_title);
                            String closeLabel = CoreUtils.getStringResource(string, "getString(...)", premiumManager, R.string.main_close_75efa5, "getString(...)");
                            CacheFactory dismiss = new CacheFactory(1);
                            DeviceUtils.showSheet(premiumManager, string, CollectionsKt.listOf(new Pair(closeLabel, dismiss)),
                                    premiumManager.getString(R.string.premium_pending), 0, null, null, null, null, null, null, null, null, 8184);
                        } else {
                            // A DefaultSettings result, a server error (status 500 or above) or
                            // status 429 also posts a billing task on the manager's main handler
                            // before the error sheet. Example: 503 posts it; 404 only shows the
                            // error.
                            if (result instanceof DefaultSettings
                                    || (result instanceof ApiError && (((ApiError) result).status >= 500 || ((ApiError) result).status == 429))) {
                                BillingManager manager = (BillingManager) scope2;
                                manager.mainHandler.post(new BillingTask(manager, 1));
                            }
                            String string = premiumManager.getString(R.string.premium_title);
                            String closeLabel = CoreUtils.getStringResource(string, "getString(...)", premiumManager, R.string.main_close_75efa5, "getString(...)");
                            CacheFactory dismiss = new CacheFactory(1);
                            DeviceUtils.showSheet(premiumManager, string, CollectionsKt.listOf(new Pair(closeLabel, dismiss)),
                                    ProviderUtils.errorMessage(premiumManager, result), 0, null, null, null, null, null, null, null, null, 8184);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 9: {
                    RecordingDestination destination2 = (RecordingDestination) this.first;
                    String message = (String) this.second;
                    RecordingStore service = (RecordingStore) this.third;
                    String receipt = (String) this.fourth;
                    String systemMessage = (String) this.fifth;
                    ProgressReporter progress = (ProgressReporter) input;
                    Intrinsics.checkNotNullParameter(progress, "it");
                    RecordingDestination destination3;
                    // The storage is checked only for a non-local destination without a receipt.
                    // Otherwise null is passed as destination3, while the original destination
                    // still goes to the resolver.
                    if (destination2 != null && receipt == null && destination2.getType() != MediaSourceType.LOCAL) {
                        destination3 = destination2;
                        service.store.checkStorage(destination3, false);
                    } else {
                        destination3 = null;
                    }
                    // A blank message is replaced by a random UUID. The value returned is the same
                    // one handed to the scheduled action, so the caller gets the identifier that
                    // was actually used.
                    String resolvedMessage = StringsKt.isBlank(message) ? java.util.UUID.randomUUID().toString() : message;
                    // The deferred action is queued on the service's edits scheduler with 10000L;
                    // it receives the receipt, system message, resolved message and both
                    // destination values.
                    service.edits.schedule(10000L, new DeferredAction3(receipt, destination3, service, systemMessage, resolvedMessage, destination2, 3));
                    return resolvedMessage;
                }
                default: {
                    ResultTask action3 = (ResultTask) this.first;
                    StorageController controller = (StorageController) this.second;
                    ActionContext activity = controller.context;
                    String title = (String) this.third;
                    kotlin.jvm.functions.Function2 chooser = (kotlin.jvm.functions.Function2) this.fourth;
                    StorageTarget target = (StorageTarget) this.fifth;
                    // input is the list of place choices. Each choice becomes a labelled entry
                    // whose action calls chooser with that choice.
                    List choices = (List) input;
                    Intrinsics.checkNotNullParameter(choices, "choices");
                    ArrayList destination4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(choices, 10));
                    for (PlaceChoice item2 : (List<PlaceChoice>) choices) {
                        boolean missing = item2.missing;
                        String strText = item2.name;
                        String address = item2.address;
                        boolean currentMarker = item2.current;
                        String label;
                        // For a missing place, the formatter is given the address; if there is no
                        // address it gets the name instead, and null when the name is empty too.
                        if (missing) {
                            StorageTextFormatter formatter = controller.formatter;
                            if (address == null) {
                                if (strText.length() == 0) {
                                    strText = null;
                                }
                                address = strText;
                            }
                            label = formatter.format(address, currentMarker);
                        } else {
                            // Available places get the check-mark prefix only when current.
                            // Without an address the label shows free space; with one it shows the
                            // saved folder, shortened by UriUtils.ellipsize with 32.
                            String marker = "✓ ";
                            if (address == null) {
                                if (!currentMarker) {
                                    marker = "";
                                }
                                String size = Formatter.formatShortFileSize(activity, item2.freeBytes);
                                label = controller.text(R.string.main_free_4305ea, marker, strText, size);
                            } else {
                                if (!currentMarker) {
                                    marker = "";
                                }
                                label = controller.text(R.string.storage_saved_folder, marker, strText, UriUtils.ellipsize(32, address));
                            }
                        }
                        DispatchTask11 action4 = new DispatchTask11(16, chooser, item2);
                        destination4.add(new Pair(label, action4));
                    }
                    // The one-time system folder entry is added only when action3 is non-null, and
                    // the add-place entry always comes last.
                    Pair pairPair2V = action3 != null ? new Pair(controller.text(R.string.storage_system_folder_once), action3) : null;
                    ArrayList list = (ArrayList) CollectionsKt.plus(destination4, CollectionsKt.listOfNotNull(pairPair2V));
                    String addLabel = controller.text(R.string.storage_add_place);
                    BackgroundTask addAction = new BackgroundTask(19, controller, target, chooser);
                    ArrayList llCombineLocked = (ArrayList) CollectionsKt.plus(list, new Pair(addLabel, addAction));
                    // The last index, which is always the add-place entry, is mapped to the
                    // storage_add view id.
                    Map mapK0 = MapsKt.mapOf(new Pair(CollectionsKt.getLastIndex(llCombineLocked), Integer.valueOf(R.id.storage_add)));
                    // Finds the first current choice, or -1 if none. Choice entries come first in
                    // the sheet, so this is also that entry's index there. Example: [a,
                    // b(current)] gives 1.
                    Iterator it3 = choices.iterator();
                    int currentIndex = 0;
                    while (true) {
                        if (!it3.hasNext()) {
                            currentIndex = -1;
                            break;
                        }
                        if (((PlaceChoice) it3.next()).current) {
                            break;
                        }
                        currentIndex++;
                    }
                    DeviceUtils.showSheet(activity, title, llCombineLocked, null, 0, null, "storage:choose", null, mapK0,
                            currentIndex >= 0 ? Integer.valueOf(currentIndex) : null, null, null, null, 7772);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws any throwable unchanged, checked ones included: the cast to T is erased, and T is
     * inferred as unchecked at the call site, so no throws clause is needed. The RuntimeException
     * return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
