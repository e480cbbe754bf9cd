/*
 * Packs many small callbacks into a single Converter: kind chooses a branch in convert, and first
 * and second hold the values that branch captured, so each kind fixes the types of those fields
 * and of the convert argument. Branches range from predicates and JSON body builders to a batched
 * SQLite insert, UI updates on MainActivity and its dialogs, native NFS calls and a PIN check.
 * Some branches create further DispatchTask2 instances: kind 10 reruns itself and kind 19
 * schedules kind 20. Whatever a branch throws, checked or not, leaves convert unchanged.
 */
package app.core;

import java.util.Arrays;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import bg.orbit.tv.recording.NativeNfs;

import java.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class DispatchTask2 implements Converter {

    /**
     * Selects the branch in convert; any value without its own case falls through to the default
     * PIN check.
     */
    public final int kind;
    /**
     * Captured values whose runtime types depend on kind; convert casts them without checks, so a
     * mismatch surfaces as a ClassCastException.
     */
    public final Object first;
    public final Object second;

    public DispatchTask2(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object convert(Object obj) {
        try {
            int i = this.kind;
            // obj2 starts as null: kind 21 returns it unchanged when the name is accepted, and
            // kind 12 leaves it null when the item list is empty.
            Object obj2 = null;
            // z stays true and serves as the true result of the predicate kinds 0 and 25.
            boolean z = true;
            Unit unit = Unit.INSTANCE;
            Object secondArg = this.second;
            Object firstArg = this.first;
            switch (i) {
                // Kind 15, which no code creates, is kept in DispatchTask2Unreached.
                case 0:
                    String str = (String) firstArg;
                    ItemType itemType = (ItemType) secondArg;
                    CatalogItem catalogItem = (CatalogItem) obj;
                    Intrinsics.checkNotNullParameter(catalogItem, "");
                    // True only when the item's source id equals the captured id and its kind is
                    // the captured type; a matching id with a different kind gives false.
                    return !Intrinsics.areEqual(catalogItem.getSourceId(), str) || catalogItem.getKind() != itemType ? false : z;
                case 1:
                    ChannelImportSession channelImportSession = (ChannelImportSession) firstArg;
                    Converter callback = (Converter) secondArg;
                    List list = (List) obj;
                    Intrinsics.checkNotNullParameter(list, "rows");
                    SQLiteDatabase database = channelImportSession.database;
                    int i2 = channelImportSession.channelCount;
                    // A batch may hold at most 80 rows, and the total cap is checked before the
                    // transaction starts, so an oversized import writes nothing: with 99,950 rows
                    // stored, 80 more makes 100,030 and is refused.
                    if (list.size() > 80) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    if (list.size() + i2 > 100000) {
                        ErrorType errorType = ErrorType.INVALID_RESPONSE;
                        throw new ProviderException(errorType, "provider.sources.playlist_too_large");
                    }
                    // setTransactionSuccessful runs only after every insert, so the endTransaction
                    // in the finally block either commits the whole batch or rolls back every row
                    // of it when anything throws.
                    database.beginTransactionNonExclusive();
                    try {
                        // One compiled statement is reused for every row, and its bindings are
                        // cleared after each insert.
                        SQLiteStatement statement = database.compileStatement("INSERT INTO channel_import_rows(import_id,ordinal,channel_id,data,created,group_name) VALUES(?,?,?,?,?,?)");
                        try {
                            Iterator it = list.iterator();
                            while (it.hasNext()) {
                                Object next = it.next();
                                ThreadLocal threadLocal = CancellableScope.current;
                                // Cancellation of the current scope, if one is set, is checked
                                // before each row rather than once per batch.
                                CancellableScope scope = ResultUtils.currentScope();
                                if (scope != null) {
                                    scope.checkCancelled();
                                }
                                byte[] data = MediaUtils.encodeChannel(channelImportSession.cipher, channelImportSession.sourceId, (Channel) next);
                                statement.bindString(1, channelImportSession.importId);
                                // The ordinal continues from the session's running count, so rows
                                // keep their order across batches: with 160 already stored, this
                                // batch's rows get 160, 161 and so on, and the count is saved
                                // after each row.
                                statement.bindLong(2, i2);
                                statement.bindString(3, ((Channel) next).getId());
                                statement.bindBlob(4, data);
                                statement.bindLong(5, channelImportSession.startedAt);
                                statement.bindString(6, ((Channel) next).getGroup());
                                statement.executeInsert();
                                statement.clearBindings();
                                i2++;
                                channelImportSession.channelCount = i2;
                            }
                        } catch (Throwable th) {
                            // On failure the statement is closed with the error passed along, then
                            // the error is rethrown, so the transaction is never marked
                            // successful.
                            ViewHelper.closeQuietly(statement, th);
                            throw th;
                        }
                        ViewHelper.closeQuietly(statement, null);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    // The callback runs only after the transaction has ended, and it receives the
                    // new total row count of the import.
                    callback.convert(Integer.valueOf(i2));
                    return unit;
                case 2:
                    Iterable channelIds = (Set) firstArg;
                    LibraryDatabase libraryDatabase = (LibraryDatabase) secondArg;
                    SQLiteDatabase historyDb = (SQLiteDatabase) obj;
                    Iterator it2 = channelIds.iterator();
                    while (it2.hasNext()) {
                        String str2 = (String) it2.next();
                        // For each id, only history rows whose entry is NULL are deleted, and the
                        // id is also removed from the playlist importer.
                        historyDb.delete("history", "channel_id=? AND entry IS NULL", new String[]{str2});
                        libraryDatabase.playlistImporter.remove(str2);
                    }
                    return unit;
                case 3:
                    char[] cArr = (char[]) firstArg;
                    MainActivity mainActivity = (MainActivity) secondArg;
                    Throwable th = (Throwable) obj;
                    LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                    Intrinsics.checkNotNullParameter(th, "error");
                    // The captured characters are zeroed before the error is shown, so they no
                    // longer remain in the array whatever the error was.
                    Arrays.fill(cArr, '\0');
                    mainActivity.showError(ErrorMessages.getErrorMessage(mainActivity, th));
                    return unit;
                case 4:
                    MainActivity mainActivity2 = (MainActivity) firstArg;
                    TvTask task = (TvTask) secondArg;
                    RecordingDestination recordingDestination = (RecordingDestination) obj;
                    LinkedHashSet linkedHashSet2 = MainActivity.preserveKeys;
                    Intrinsics.checkNotNullParameter(recordingDestination, "target");
                    ProfileUtils.exportRecord(mainActivity2, task, recordingDestination, new ValueSupplier2(1));
                    return unit;
                case 5:
                    PlaylistFileImporter extractorState = (PlaylistFileImporter) firstArg;
                    Uri uri = (Uri) secondArg;
                    Converter callback2 = (Converter) obj;
                    LinkedHashSet linkedHashSet3 = MainActivity.preserveKeys;
                    Intrinsics.checkNotNullParameter(callback2, "progress");
                    extractorState.getClass();
                    Intrinsics.checkNotNullParameter(uri, "uri");
                    Context context = extractorState.context;
                    // openInputStream can return null when the provider cannot supply a stream;
                    // that case becomes an IllegalStateException carrying the localized text.
                    InputStream stream = context.getContentResolver().openInputStream(uri);
                    if (stream == null) {
                        String string = context.getString(R.string.main_file_unavailable_4b4792);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        throw new IllegalStateException(string.toString());
                    }
                    // The display name is read from the uri, then the open stream and the progress
                    // callback are handed to importFrom.
                    extractorState.importFrom(extractorState.nameOf(uri), stream, callback2);
                    return unit;
                case 6:
                    MainActivity mainActivity3 = (MainActivity) firstArg;
                    ActivitySession activitySession = (ActivitySession) secondArg;
                    CatalogScreen catalogScreen = (CatalogScreen) obj;
                    LinkedHashSet linkedHashSet4 = MainActivity.preserveKeys;
                    Intrinsics.checkNotNullParameter(catalogScreen, "");
                    // The catalog screen becomes the overlay, and back now calls cancel() on the
                    // captured session.
                    mainActivity3.overlayPanel = catalogScreen;
                    mainActivity3.backHandler = new ActionTask10(0, activitySession, ActivitySession.class, "cancel", "cancel()V", 0, 0, 7);
                    return unit;
                case 7:
                    Channel channel = (Channel) firstArg;
                    ServerType serverType = (ServerType) secondArg;
                    Programme programme = (Programme) obj;
                    LinkedHashSet linkedHashSet5 = MainActivity.preserveKeys;
                    Intrinsics.checkNotNullParameter(programme, "");
                    return ProviderUtils.isProgrammeAiringNow(channel, programme, serverType);
                case 8:
                    DispatchFunction4 dispatchFunction4 = (DispatchFunction4) firstArg;
                    HashSet hashSet = (HashSet) secondArg;
                    Set set = (Set) obj;
                    LinkedHashSet linkedHashSet6 = MainActivity.preserveKeys;
                    Intrinsics.checkNotNullParameter(set, "");
                    dispatchFunction4.invoke(set, hashSet);
                    return unit;
                case 9:
                    RequestHandle requestHandle = (RequestHandle) firstArg;
                    MainActivity mainActivity4 = (MainActivity) secondArg;
                    Throwable th2 = (Throwable) obj;
                    LinkedHashSet linkedHashSet7 = MainActivity.preserveKeys;
                    Intrinsics.checkNotNullParameter(th2, "error");
                    // The handle is closed on every error, but UI state changes only if it is
                    // still the active session; an error from a request already replaced by a
                    // newer one is dropped after closing.
                    requestHandle.close();
                    if (mainActivity4.activeSession == requestHandle) {
                        mainActivity4.activeSession = null;
                        mainActivity4.lastChannelId2 = null;
                        ChannelGuideView channelGuideView = mainActivity4.screen;
                        if (channelGuideView == null) {
                            // screen is a late-initialized property, so reaching this point before
                            // it is set throws instead of showing the error.
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }
                        channelGuideView.showError(ErrorMessages.getErrorMessage(mainActivity4, th2));
                    }
                    return unit;
                case 10:
                    MainActivity mainActivity5 = (MainActivity) firstArg;
                    Library library = (Library) secondArg;
                    LibraryScan libraryScan = (LibraryScan) obj;
                    LinkedHashSet linkedHashSet8 = MainActivity.preserveKeys;
                    Intrinsics.checkNotNullParameter(libraryScan, "");
                    Library library2 = mainActivity5.channelGroup;
                    // The scan is applied only if it belongs to the group still selected; when the
                    // selection is now null, the result is dropped.
                    if (library2 == library) {
                        mainActivity5.applyScan(libraryScan);
                    } else if (library2 != null) {
                        // The group changed meanwhile, so scan the current one again.
                        mainActivity5.runTask(new TaskRunner3(21, mainActivity5, library2), new DispatchTask2(10, mainActivity5, library2), new ActivityCallback(3, mainActivity5));
                    }
                    return unit;
                case 11:
                    MainActivity mainActivity6 = (MainActivity) firstArg;
                    TaskRunner3 taskRunner3 = (TaskRunner3) secondArg;
                    List list2 = (List) obj;
                    LinkedHashSet linkedHashSet9 = MainActivity.preserveKeys;
                    Intrinsics.checkNotNullParameter(list2, "folders");
                    // Each folder becomes a summary of its name, item count and update time, so a
                    // folder with 12 items gives count 12; taskRunner3 runs only after the list
                    // has been stored.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                    Iterator it3 = list2.iterator();
                    while (it3.hasNext()) {
                        Entry ec = (Entry) it3.next();
                        arrayList.add(new FolderSummary(ec.getFolder(), ec.getItems().size(), ec.getUpdatedAt()));
                    }
                    mainActivity6.folderSummaries = arrayList;
                    taskRunner3.call();
                    return unit;
                case 12:
                    MainActivity mainActivity7 = (MainActivity) firstArg;
                    ParsedPayload parsedPayload = (ParsedPayload) secondArg;
                    Converter callback3 = (Converter) obj;
                    LinkedHashSet linkedHashSet10 = MainActivity.preserveKeys;
                    Intrinsics.checkNotNullParameter(callback3, "progress");
                    SourceRepository optionsStore = mainActivity7.getOptionsStore();
                    optionsStore.getClass();
                    Intrinsics.checkNotNullParameter(parsedPayload, "read");
                    Object items = parsedPayload.items;
                    // An empty item list is passed on as null rather than as an empty list.
                    if (!((Collection) items).isEmpty()) {
                        obj2 = items;
                    }
                    byte[] bArr = parsedPayload.data;
                    // When raw bytes are present, the payload is cached from memory; when they are
                    // absent, or caching yields null, the config is created through the edits
                    // queue with a 10000 timeout instead.
                    Config sourceConfig = bArr == null ? null : optionsStore.cacheStream(parsedPayload.descriptor, new ByteArrayInputStream(bArr), (List) obj2);
                    if (sourceConfig == null) {
                        sourceConfig = (Config) optionsStore.edits.runWithTimeout(10000L, new BackgroundTask(7, optionsStore, parsedPayload, obj2));
                    }
                    // Either way, a refresh of the resulting source starts and reports through the
                    // captured progress callback.
                    SourceRepository.startRefresh(optionsStore, sourceConfig.getId(), new ProxyCallable(optionsStore, sourceConfig, callback3, 2), 2);
                    return unit;
                case 13:
                    List list3 = (List) firstArg;
                    Integer num = (Integer) secondArg;
                    ChannelSettings channelSettings = (ChannelSettings) obj;
                    LinkedHashSet linkedHashSet11 = MainActivity.preserveKeys;
                    Intrinsics.checkNotNullParameter(channelSettings, "");
                    // Copies the settings with the trimmed first value and the captured number;
                    // the value list must hold at least one element, or get(0) throws.
                    return ChannelSettings.copy(channelSettings, null, false, 0, StringsKt.trim((String) list3.get(0)).toString(), num, false, null, null, 463);
                case 14:
                    MainActivity mainActivity8 = (MainActivity) firstArg;
                    ChannelAccessPolicy channelAccessPolicy = (ChannelAccessPolicy) secondArg;
                    Channel channel2 = (Channel) obj;
                    Intrinsics.checkNotNullParameter(channel2, "channel");
                    LinkedHashSet linkedHashSet12 = MainActivity.preserveKeys;
                    mainActivity8.getClass();
                    return channelAccessPolicy.toFound(channel2, true);
                case 16:
                    DownloadNotificationController downloadNotificationController = (DownloadNotificationController) firstArg;
                    CatalogItem mediaEntry22 = (CatalogItem) secondArg;
                    RecordingDestination recordingDestination2 = (RecordingDestination) obj;
                    Intrinsics.checkNotNullParameter(recordingDestination2, "destination");
                    // Once the controller is closed, nothing happens, so a late destination choice
                    // opens no panel.
                    if (!downloadNotificationController.closed) {
                        String root = recordingDestination2.getRoot();
                        // The root shared:downloads is replaced by the platform's public Downloads
                        // directory name; any other root passes through unchanged.
                        if (Intrinsics.areEqual(root, "shared:downloads")) {
                            root = Environment.DIRECTORY_DOWNLOADS;
                            Intrinsics.checkNotNullExpressionValue(root, "DIRECTORY_DOWNLOADS");
                        }
                        ActionContext actionContext = downloadNotificationController.context;
                        TaskRunner3 taskRunner32 = new TaskRunner3(28, recordingDestination2, downloadNotificationController);
                        downloadNotificationController.host.show(new DownloadFolderPanel(downloadNotificationController, new FileBrowserView(actionContext, CollectionsKt.listOf(new FileTreeRoot("download:folder", root, taskRunner32)), PathKind.DIRECTORY, new MappingFunction(12), new ActionDispatcher3(15, downloadNotificationController, mediaEntry22, recordingDestination2), new StopDownloadAction(downloadNotificationController, 0))));
                    }
                    return unit;
                case 17:
                    MediaServerController mediaServerController = (MediaServerController) firstArg;
                    AcceptedUser acceptedUser = (AcceptedUser) secondArg;
                    String str3 = (String) obj;
                    Intrinsics.checkNotNullParameter(str3, "message");
                    // Reopens the DLNA server form with no preset server, prefilled with the
                    // accepted user and the message text.
                    mediaServerController.showServerForm(ServerType.DLNA, null, acceptedUser, str3);
                    return unit;
                case 18:
                    ResultTask resultTask = (ResultTask) firstArg;
                    MediaServerController mediaServerController2 = (MediaServerController) secondArg;
                    Throwable th3 = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(th3, "error");
                    // resultTask runs first, then the error, turned into user-facing text, is
                    // passed to onSuccess.
                    resultTask.call();
                    mediaServerController2.onSuccess.invoke(ErrorMessages.getErrorMessage(mediaServerController2.activity, th3));
                    return unit;
                case 19:
                    MovieFoldersController movieFoldersController = (MovieFoldersController) firstArg;
                    Wrapper wrapper = (Wrapper) secondArg;
                    List list4 = (List) obj;
                    Intrinsics.checkNotNullParameter(list4, "ids");
                    // Loading runs as kind 20 on the controller's queue, scheduled together with
                    // an ActionDispatcher3 of kind 16 that captures the wrapper and the same ids.
                    movieFoldersController.queue.schedule(new DispatchTask2(20, movieFoldersController, list4), new ActionDispatcher3(16, movieFoldersController, wrapper, list4));
                    return unit;
                case 20:
                    MovieFoldersController movieFoldersController2 = (MovieFoldersController) firstArg;
                    List list5 = (List) secondArg;
                    // The scope argument is only null-checked; the map comes from the history
                    // repository for the captured ids.
                    Intrinsics.checkNotNullParameter((CancellableScope) obj, "");
                    return (Map) movieFoldersController2.historyRepo.convert(list5);
                case 21:
                    MovieFoldersController movieFoldersController3 = (MovieFoldersController) secondArg;
                    String str4 = (String) firstArg;
                    List list6 = (List) obj;
                    Intrinsics.checkNotNullParameter(list6, "values");
                    String raw = (String) list6.get(0);
                    Intrinsics.checkNotNullParameter(raw, "raw");
                    // The first value is trimmed and cut to at most 120 characters, so a
                    // 150-character name keeps its first 120; a blank result counts as no name.
                    String name = StringsKt.take(StringsKt.trim(raw).toString(), 120);
                    if (StringsKt.isBlank(name)) {
                        name = null;
                    }
                    if (name == null) {
                        // A missing name returns the prompt text, while an accepted name starts
                        // work on the worker and returns null, so a non-null result means
                        // rejected.
                        obj2 = AppInitializer.getText(movieFoldersController3.context, R.string.movies_enter_name);
                    } else {
                        MovieFoldersController.runOnWorker(movieFoldersController3, new ActionRunner4(29, movieFoldersController3, name, str4), new StorageSettingsHandler(movieFoldersController3, 6));
                    }
                    return obj2;
                case 22:
                    MultiviewCursor multiviewCursor = (MultiviewCursor) firstArg;
                    MultiViewDialog multiViewDialog = (MultiViewDialog) secondArg;
                    Pair pair2 = (Pair) obj;
                    Intrinsics.checkNotNullParameter(pair2, "<destruct>");
                    List list7 = (List) pair2.getFirst();
                    boolean more = (Boolean) pair2.getSecond();
                    // The received items are paged through PageResult.paginate with the cursor's
                    // slice and 80.
                    PageResult pagedSlice = PageResult.paginate(multiviewCursor.slice, 80, list7);
                    multiViewDialog.endOfGroups = pagedSlice.hasMore;
                    // hasMore is true if either the source reported more or the paged slice has
                    // more, whereas endOfGroups takes only the paged flag.
                    multiViewDialog.hasMore = more || pagedSlice.hasMore;
                    Iterable<CatalogItem> iterable = pagedSlice.value;
                    ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (CatalogItem mediaEntry23 : iterable) {
                        // The detail joins the source title and the item's year with blank parts
                        // left out, so an item without a year shows the title alone.
                        Iterable iterable2 = ArraysKt.asList(new String[]{multiViewDialog.sourceTitle, mediaEntry23.getYear()});
                        ArrayList arrayList3 = new ArrayList();
                        for (Object obj3 : iterable2) {
                            if (!StringsKt.isBlank((String) obj3)) {
                                arrayList3.add(obj3);
                            }
                        }
                        String detail = CollectionsKt.joinToString(arrayList3, "", "", "", -1, "...", null);
                        ListRow listRow;
                        // Series rows show a localized detail and open through a DispatchTask of
                        // kind 7; every other item becomes a row carrying a MultiviewChoice.
                        if (mediaEntry23.getKind() == ItemType.SERIES) {
                            String title = mediaEntry23.getTitle();
                            Context context2 = multiViewDialog.getContext();
                            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                            listRow = new ListRow(title, AppInitializer.getString(context2, R.string.multiview_series_detail, detail), null, new DispatchTask(7, multiViewDialog, mediaEntry23), 4);
                        } else {
                            listRow = new ListRow(mediaEntry23.getTitle(), detail, new MultiviewChoice(null, mediaEntry23, 1), null, 8);
                        }
                        arrayList2.add(listRow);
                    }
                    multiViewDialog.rows = arrayList2;
                    TextView textView = multiViewDialog.status;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    String message;
                    if (list7.isEmpty()) {
                        Context context3 = multiViewDialog.getContext();
                        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                        // With no items, the message depends on whether the cursor kind is
                        // library; otherwise the play hint shows the slot one-based, so slot 0
                        // appears as 1.
                        message = AppInitializer.getString(context3, Intrinsics.areEqual(multiviewCursor.kind, "library") ? R.string.multiview_no_results_library : R.string.multiview_no_results);
                    } else {
                        Context context4 = multiViewDialog.getContext();
                        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
                        message = AppInitializer.getString(context4, R.string.multiview_play_hint, Integer.valueOf(multiViewDialog.slot + 1));
                    }
                    textView.setText(message);
                    multiViewDialog.refreshContent();
                    return unit;
                case 23:
                    NfsOutputStream nfsOutputStream = (NfsOutputStream) firstArg;
                    IntBox intBox = (IntBox) secondArg;
                    long handleId = (Long) obj;
                    long j = nfsOutputStream.handle;
                    long j2 = nfsOutputStream.bytesWritten;
                    byte[] bArr2 = nfsOutputStream.buffer;
                    int i3 = intBox.value;
                    // The last argument is pendingCount minus intBox.value, so pendingCount 4096
                    // with value 1024 passes 3072, and the start index passed is 1024.
                    return NativeNfs.write(handleId, j, j2, bArr2, i3, nfsOutputStream.pendingCount - i3);
                case 24:
                    // Renames through the native handle given as the argument, from the captured
                    // path to the file's remote path.
                    NativeNfs.rename((Long) obj, (String) firstArg, ((PlaybackFile) secondArg).remotePath);
                    return unit;
                case 25:
                    String str5 = (String) firstArg;
                    Set set2 = (Set) secondArg;
                    Map.Entry entry = (Map.Entry) obj;
                    Intrinsics.checkNotNullParameter(entry, "<destruct>");
                    String key = (String) entry.getKey();
                    // True only when the entry's value equals the captured string and its key is
                    // not in the captured set; a matching value with an excluded key gives false.
                    return !Intrinsics.areEqual((String) entry.getValue(), str5) || set2.contains(key) ? false : z;
                case 26:
                    Receipt receipt = (Receipt) firstArg;
                    ApiClient apiClient = (ApiClient) secondArg;
                    JsonObject jsonBuilder = (JsonObject) obj;
                    Intrinsics.checkNotNullParameter(jsonBuilder, "$this$execute");
                    if (receipt != null) {
                        // A null receipt leaves the field out of the body rather than writing a
                        // JSON null.
                        jsonBuilder.add("receipt", apiClient.serializer.toJsonTree(receipt));
                    }
                    return unit;
                case 27:
                    ApiClient apiClient2 = (ApiClient) firstArg;
                    Token token = (Token) secondArg;
                    JsonObject jsonBuilder2 = (JsonObject) obj;
                    Intrinsics.checkNotNullParameter(jsonBuilder2, "$this$execute");
                    jsonBuilder2.add("device", apiClient2.describeDevice(token));
                    return unit;
                case 28:
                    Boolean bool = (Boolean) firstArg;
                    Boolean bool2 = (Boolean) secondArg;
                    JsonObject jsonBuilder3 = (JsonObject) obj;
                    Intrinsics.checkNotNullParameter(jsonBuilder3, "$this$execute");
                    // Each opt-in flag is written only when it is non-null, so an unset flag is
                    // absent from the body.
                    if (bool != null) {
                        jsonBuilder3.addBoolean("telemetry_opt_in", bool);
                    }
                    if (bool2 != null) {
                        jsonBuilder3.addBoolean("crash_opt_in", bool2);
                    }
                    return unit;
                default:
                    // Checks a PIN attempt against a stored salted hash while honoring a lock
                    // time, with the current time read from the gate's source provider.
                    String str6 = (String) firstArg;
                    ParentalGate parentalGate = (ParentalGate) secondArg;
                    Pair pair22 = (Pair) obj;
                    Intrinsics.checkNotNullParameter(pair22, "<destruct>");
                    StoredHash storedHash = (StoredHash) pair22.getFirst();
                    long lockedUntil = ((Number) pair22.getSecond()).longValue();
                    long now = ((Number) parentalGate.sourceProvider.call()).longValue();
                    Intrinsics.checkNotNullParameter(str6, "attempt");
                    // While locked, no hashing is done; for example, 1500 left until lockedUntil
                    // gives (1500 + 999) / 1000 = 2.
                    if (now < lockedUntil) {
                        // Seconds left until the lock ends, rounded up.
                        obj2 = new Wait((int) ((lockedUntil - now + 999) / 1000));
                    } else {
                        // An empty attempt fails without decoding or hashing anything.
                        if (str6.length() != 0) {
                            String str7 = storedHash.hash;
                            Base64.Decoder mimeDecoder = Base64.getMimeDecoder();
                            // Hash and salt are stored as MIME Base64, and this decoder skips line
                            // breaks and other characters outside the alphabet.
                            byte[] hashBytes = mimeDecoder.decode(str7);
                            Intrinsics.checkNotNullExpressionValue(hashBytes, "decode(...)");
                            String str8 = storedHash.salt;
                            Base64.Decoder mimeDecoder2 = Base64.getMimeDecoder();
                            byte[] saltBytes = mimeDecoder2.decode(str8);
                            Intrinsics.checkNotNullExpressionValue(saltBytes, "decode(...)");
                            // MessageDigest.isEqual scans the whole arrays, so its timing does not
                            // reveal where the first mismatch lies; arrays of different lengths
                            // are simply unequal.
                            if (MessageDigest.isEqual(hashBytes, ParentalGate.derivePinKey(str6, saltBytes))) {
                                return VerifySuccess.INSTANCE;
                            }
                        }
                        obj2 = VerifySuccess.FAILURE;
                    }
                    // Wait and FAILURE reach the caller through this cast, whereas a match has
                    // already returned.
                    return (VerifyErrorCode) obj2;
            }
        } catch (Throwable th4) {
            // Every throwable leaves convert exactly as it was raised, checked ones included, with
            // no wrapping exception.
            throw rethrowUnchecked(th4);
        }
    }

    /**
     * Builds kind 21, storing the name in first and the controller in second, the reverse of the
     * parameter order.
     */
    public DispatchTask2(MovieFoldersController movieFoldersController, String str) {
        this.kind = 21;
        this.second = movieFoldersController;
        this.first = str;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens and the original throwable is thrown; the
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
