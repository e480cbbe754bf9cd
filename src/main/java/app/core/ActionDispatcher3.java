/*
 * Runs one of many unrelated callbacks on a single argument, choosing the callback by an integer
 * kind fixed when the object is built. Each branch casts the three captured fields and the
 * argument to the types that branch expects. It then does one job, such as a catalog page request,
 * an SQLite channel query, a preferences write, a storage-registry merge or form validation. Kinds
 * without a case fall through to the default branch, which handles a picked document-tree Uri. The
 * fields are final and set once in a constructor, so an instance always runs the same branch. Any
 * throwable from a branch leaves convert unchanged and undeclared, through rethrowUnchecked.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import bg.orbit.tv.download.MediaDownloadService;
import bg.orbit.tv.recording.RecordingService;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import androidx.media3.common.Player;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Tracks;
import kotlin.Pair;
import app.core.JsonElement;
import app.core.JsonObject;
import app.core.JsonPrimitive;
import android.os.storage.StorageVolume;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

// Runs one of several captured callbacks, picked by kind, with the captured values.
public final class ActionDispatcher3 implements Converter {
    /**
     * Selects the branch in convert; any value other than the listed cases runs the default
     * branch, so a wrong kind silently ends up in the storage folder handler and usually fails on
     * its casts.
     */
    public final int kind;
    /**
     * Captured values whose type and meaning depend on kind; each branch casts them, so pairing a
     * kind with the wrong values fails with ClassCastException only when convert runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * General constructor: the caller must pass values in the order and types that the chosen
     * kind's branch casts them to.
     */
    public ActionDispatcher3(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object convert(Object obj) {
        // Wraps every branch so that any throwable, checked ones included, is passed through
        // rethrowUnchecked rather than wrapped.
        try {
            switch (this.kind) {
                case 1: {
                    BackupManager manager = (BackupManager) this.first;
                    Converter getString = (Converter) this.second;
                    PlaybackEnded playerCore = (PlaybackEnded) this.third;
                    PlaybackEnded ended = (PlaybackEnded) obj;
                    Intrinsics.checkNotNullParameter(ended, "ended");
                    // Only terminal states produce a message; a non-terminal state returns Unit
                    // without posting anything.
                    if (ended.getState().isTerminal()) {
                        TaskState state = ended.getState();
                        String str;
                        switch (state) {
                            case DONE: {
                                Object result = ended.getResult();
                                Intrinsics.checkNotNull(result);
                                // Converts the same result three times through getString, once for
                                // each of the applied, skipped and failed counts, so that
                                // converter runs three times per message.
                                str = manager.getText(StringResourceIds.backup_progress_counts, ((ApplyResult) getString.convert(result)).getApplied(), ((ApplyResult) getString.convert(result)).getSkipped(), ((ApplyResult) getString.convert(result)).getFailed());
                                break;
                            }
                            case CANCELLED:
                                str = manager.getText(StringResourceIds.backup_cancelled);
                                break;
                            default:
                                // A terminal state that is neither DONE nor CANCELLED reads as
                                // cancelled when the manager is already closing, and as an
                                // operation error otherwise.
                                str = manager.getText(manager.isClosing.get() ? StringResourceIds.backup_cancelled : StringResourceIds.backup_operation_error);
                                break;
                        }
                        Handler handler = manager.handler;
                        // Hands the chosen text and playerCore to a TaskRunner posted on the
                        // manager's handler, so it runs on that handler's thread and not in this
                        // callback.
                        handler.post(new TaskRunner(2, manager, playerCore, str));
                    }
                    return Unit.INSTANCE;
                }
                case 0: {
                    BackupService backupManager = (BackupService) this.first;
                    JsonObject json = (JsonObject) this.second;
                    Set<String> msg = (Set) this.third;
                    LibraryCoordinator bp = (LibraryCoordinator) obj;
                    Intrinsics.checkNotNullParameter(bp, "doors");
                    MultiTask dependencies = backupManager.libraryStore;
                    // The reader is built from the library store's source as a Context, the target
                    // repository's database and the helper as a ParentalGate.
                    DatabaseRecordReader databaseRecordReader = new DatabaseRecordReader((Context) dependencies.source,
                            ((SourceRepository) dependencies.target).getDatabase(), (ParentalGate) dependencies.helper);
                    // The JobTask runs under AnalyticsTimer with the captured JSON, key set and
                    // argument, and its result is cast to ApplyResult for the caller.
                    return (ApplyResult) AnalyticsTimer.timedCall(true, new ActionDispatcher2(1, databaseRecordReader, DatabaseRecordReader.class, "outcome", "outcome(Lbg/orbit/providers/FolderBackup$Result;)Lbg/orbit/tv/analytics/UsageResult;", 0, 0, 20), new JobTask(23, bp, json, msg));
                }
                case 4: {
                    AgentToolRouter router = (AgentToolRouter) this.first;
                    TvTask task = (TvTask) this.second;
                    SubtitleTask callback = (SubtitleTask) this.third;
                    RecordingDestination target = (RecordingDestination) obj;
                    Intrinsics.checkNotNullParameter(target, "target");
                    // Passes the router's context, the captured task and callback, and the chosen
                    // target to ProfileUtils.exportRecord.
                    ProfileUtils.exportRecord(router.context, task, target, callback);
                    return Unit.INSTANCE;
                }
                case 5: {
                    ExtraEpgFeed existing = (ExtraEpgFeed) this.first;
                    EpgSourceMenu menu = (EpgSourceMenu) this.second;
                    String srcId = (String) this.third;
                    List<String> values = (List) obj;
                    // The values list must hold at least two entries: the first two are trimmed
                    // and used, and a shorter list throws IndexOutOfBoundsException.
                    Intrinsics.checkNotNullParameter(values, "values");
                    ExtraEpgFeed updated;
                    // Editing keeps the existing feed and replaces its first two values through
                    // copy$default; adding builds a new feed from the trimmed values.
                    if (existing != null) {
                        updated = ExtraEpgFeed.copy$default(existing, StringsKt.trim(values.get(0)).toString(), StringsKt.trim(values.get(1)).toString(), false, 9);
                    } else {
                        String firstValue = StringsKt.trim(values.get(0)).toString();
                        String secondValue = StringsKt.trim(values.get(1)).toString();
                        updated = new ExtraEpgFeed(firstValue, secondValue);
                    }
                    Object outcome;
                    // Validation failure is caught and turned into a failed Result rather than
                    // thrown, so bad input becomes an error text instead of an exception.
                    try {
                        Set<String> set = ExtraEpgSettings.EXTRA_KEYS;
                        ExtraEpgSettings.validateExtraEpg(CollectionsKt.listOf(updated));
                        outcome = Unit.INSTANCE;
                    } catch (Throwable e) {
                        outcome = ResultKt.createFailure(e);
                    }
                    if (outcome instanceof kotlin.Result.Failure) {
                        // Returns the localized invalid-EPG text and saves nothing; the success
                        // path below returns null.
                        return menu.getString(R.string.epg_invalid);
                    }
                    Config config = (Config) menu.sourceRepository.convert(srcId);
                    // Reads the feed list currently stored in the source's config so that the
                    // change is merged into it rather than replacing it.
                    List<ExtraEpgFeed> feeds = ExtraEpgSettings.parseExtraEpg(config);
                    MainActivityAction action = menu.formHelper;
                    List<ExtraEpgFeed> merged;
                    // A new feed is appended at the end. An edit rebuilds the list in the same
                    // order and swaps in the updated feed wherever the id matches the existing
                    // one. If no id matches, the list is written back unchanged.
                    if (existing == null) {
                        merged = CollectionsKt.plus(feeds, updated);
                    } else {
                        ArrayList<ExtraEpgFeed> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(feeds, 10));
                        for (ExtraEpgFeed feed : feeds) {
                            if (Intrinsics.areEqual(feed.getId(), existing.getId())) {
                                feed = updated;
                            }
                            arrayList.add(feed);
                        }
                        merged = arrayList;
                    }
                    // The form helper receives both the old config and the config carrying the
                    // merged feeds.
                    action.invoke(config, ExtraEpgSettings.withExtraEpg(config, merged));
                    return null;
                }
                case 7: {
                    MediaServerProvider provider = (MediaServerProvider) this.first;
                    ItemType type = (ItemType) this.second;
                    CatalogRequest req = (CatalogRequest) this.third;
                    Session s = (Session) obj;
                    Intrinsics.checkNotNullParameter(s, "s");
                    // Pages are 1-based with 40 items each, so page 1 starts at index 0 and page 3
                    // at index 80.
                    int page = (req.getPage() - 1) * 40;
                    JellyfinClient sessionHolder = provider.getSessionHolder();
                    String category = req.getCategory();
                    // A blank category means no ParentId filter is added to the query.
                    if (StringsKt.isBlank(category)) {
                        category = null;
                    }
                    // Any type other than MOVIE requests series.
                    String itemType = type == ItemType.MOVIE ? "Movie" : "Series";
                    String search = req.getSearch();
                    String sort = req.getSort();
                    Intrinsics.checkNotNullParameter(sort, "sort");
                    SortSpec v;
                    // Each known sort key maps to a server field and direction, for example
                    // "year_desc" becomes ProductionYear, descending.
                    switch (sort) {
                        case "year_asc":
                            v = new SortSpec("ProductionYear", false);
                            break;
                        case "rating":
                            v = new SortSpec("CommunityRating", true);
                            break;
                        case "year_desc":
                            v = new SortSpec("ProductionYear", true);
                            break;
                        case "name_desc":
                            v = new SortSpec("SortName", true);
                            break;
                        case "name_asc":
                            v = new SortSpec("SortName", false);
                            break;
                        // Unknown or empty sort values fall back to ViewHelper.DATE_CREATED_KEY.
                        default:
                            v = ViewHelper.DATE_CREATED_KEY;
                            break;
                    }
                    Intrinsics.checkNotNullParameter(search, "search");
                    Intrinsics.checkNotNullParameter(v, "order");
                    // Builds the query from the type, offset, page size 40, sort field, direction
                    // and a fixed list of extra fields; ParentId and SearchTerm are added only
                    // when present.
                    StringBuilder sb = StringBuilders.startBuilder("IncludeItemTypes=", itemType, "&Recursive=true&StartIndex=", page, "&Limit=40&SortBy=");
                    sb.append(v.field);
                    sb.append("&SortOrder=");
                    sb.append(v.descending ? "Descending" : "Ascending");
                    sb.append("&Fields=Overview,Genres,ProductionYear,CommunityRating,RunTimeTicks,ChildCount,DateCreated");
                    if (category != null) {
                        sb.append("&ParentId=");
                        sb.append(JellyfinClient.urlEncode(category));
                    }
                    if (!StringsKt.isBlank(search)) {
                        sb.append("&SearchTerm=");
                        sb.append(JellyfinClient.urlEncode(search));
                    }
                    String query = sb.toString();
                    // Requests /Users/{encoded user id}/Items with the query and the session's
                    // access token.
                    JsonObject root = sessionHolder.getRequest(StringBuilders.concat("/Users/", JellyfinClient.urlEncode(s.userId), "/Items?", query), s.accessToken);
                    JsonElement itemsElement = root.get("Items");
                    // A missing Items member, or one that is not a list, is treated as an empty
                    // list, so an odd response yields an empty page rather than an error.
                    ValueList valueList = itemsElement instanceof ValueList ? (ValueList) itemsElement : null;
                    if (valueList == null) {
                        valueList = new ValueList();
                    }
                    String serverId = provider.identity.getId();
                    // The raw items are passed to populateCache before being mapped to CatalogItem
                    // values tagged with this server's id.
                    provider.populateCache(valueList);
                    List<CatalogItem> items = MediaUtils2.toItems(serverId, valueList);
                    JsonElement totalElement = root.get("TotalRecordCount");
                    Integer num;
                    // The total is used only when TotalRecordCount is a JSON primitive; otherwise
                    // it stays null.
                    if (totalElement != null) {
                        if (!(totalElement instanceof JsonPrimitive)) {
                            totalElement = null;
                        }
                        if (totalElement != null) {
                            num = totalElement.getAsInt();
                        } else {
                            num = null;
                        }
                    } else {
                        num = null;
                    }
                    int size = valueList.items.size();
                    // With a positive total, more pages exist while offset plus size is below it:
                    // page 2 (offset 40) with 40 items and a total of 95 gives 80 < 95, so true,
                    // while a total of 80 gives false. Without a total, a full page of 40 counts
                    // as having more. An empty page never has more.
                    boolean hasMore = size > 0 && (num != null && num.intValue() > 0
                            ? page + size < num.intValue() : size >= 40);
                    int currentPage = req.getPage();
                    return new CatalogPage(items, currentPage, hasMore, num, false, null, 112);
                }
                case 8: {
                    LibraryDatabase libraryDatabase = (LibraryDatabase) this.first;
                    String source_id = (String) this.second;
                    List<String> ids = (List) this.third;
                    SQLiteDatabase db = (SQLiteDatabase) obj;
                    Intrinsics.checkNotNullParameter(db, "db");
                    ChannelStore serviceHub = libraryDatabase.channelStore;
                    Intrinsics.checkNotNullParameter(ids, "ids");
                    // Joins every id with commas, each transformed by DispatchFunction3; a
                    // negative limit means the list is never truncated.
                    String idList = CollectionsKt.joinToString(ids, ",", "", "", -1, "...", new DispatchFunction3(22));
                    // The selection arguments are the source id followed by every id in order, and
                    // offset 0 with Integer.MAX_VALUE as the limit returns all matching channels
                    // in one page.
                    return ChannelStore.queryChannelPage(serviceHub, db, StringBuilders.surround("source_id=? AND channel_id IN (", idList, ")"), ArraysKt.plus(new String[]{source_id}, ids), 0, Integer.MAX_VALUE, true).items;
                }
                case 9: {
                    ResultTask dismiss = (ResultTask) this.first;
                    LibraryDatabase libraryDatabase = (LibraryDatabase) this.second;
                    String sourceId = (String) this.third;
                    SQLiteDatabase db = (SQLiteDatabase) obj;
                    Intrinsics.checkNotNullParameter(db, "db");
                    // A fresh Interner is made on each call, so interned values are not shared
                    // between calls.
                    ChannelStore.Interner serviceHub = new ChannelStore.Interner();
                    // Collects everything produced by the ActionTask8, which is built from the
                    // database, the open connection, the source id and that interner.
                    return ChannelStore.collectAll(dismiss, new ActionTask8(libraryDatabase, db, sourceId, serviceHub, 3));
                }
                case 12: {
                    MainActivity activity = (MainActivity) this.first;
                    Config source = (Config) this.second;
                    RecordingDestination destination = (RecordingDestination) this.third;
                    List<String> values = (List) obj;
                    LinkedHashSet<String> ids = MainActivity.sharedIds;
                    Intrinsics.checkNotNullParameter(values, "values");
                    int length = values.get(0).length();
                    // The password must be 8 to 128 characters inclusive: 7 or 129 characters
                    // return the length error.
                    if (!(8 <= length && length < 129)) {
                        return activity.getString(R.string.main_use_at_least_8_characters_93baea);
                    }
                    // The second entry is the confirmation and must equal the first exactly.
                    if (!Intrinsics.areEqual(values.get(0), values.get(1))) {
                        return activity.getString(R.string.main_passwords_do_not_match_6b8d6c);
                    }
                    char[] passwordChars = values.get(0).toCharArray();
                    Intrinsics.checkNotNullExpressionValue(passwordChars, "toCharArray(...)");
                    // The password is passed as a char array to the worker task and to the
                    // DispatchTask2 that runs afterwards; the form itself gets null, meaning no
                    // error.
                    activity.runOnWorker(new SubtitleTask(activity, source, destination, passwordChars, 15), new MainActivityCallback(2, activity), new DispatchTask2(3, passwordChars, activity));
                    return null;
                }
                case 15: {
                    DownloadNotificationController controller = (DownloadNotificationController) this.first;
                    CatalogItem item = (CatalogItem) this.second;
                    RecordingDestination destination = (RecordingDestination) this.third;
                    FileTreeSelection selection = (FileTreeSelection) obj;
                    Unit unit = Unit.INSTANCE;
                    Intrinsics.checkNotNullParameter(selection, "selection");
                    // The folder picker dialog is dismissed before anything else, whatever happens
                    // next.
                    controller.host.dismiss("download:folder");
                    DownloadLogger downloadLogger = MediaDownloadService.currentState;
                    DownloadLogger currentState = MediaDownloadService.currentState;
                    // While a download is already running, only the progress notification is shown
                    // and this item is not started.
                    if (currentState != null && currentState.running) {
                        controller.showProgressNotification();
                    } else {
                        Object outcome;
                        try {
                            // active is set before starting, so a start that throws still passes
                            // through the reset below.
                            controller.active = true;
                            ProfileUtils.startDownload(controller.context, item, destination, selection.location.path);
                            outcome = unit;
                        } catch (Throwable e) {
                            outcome = ResultKt.createFailure(e);
                        }
                        // Only a start that returns normally reports the starting text through the
                        // network callback.
                        if (!(outcome instanceof kotlin.Result.Failure)) {
                            MainActivityCallback mainActivityCallback = controller.network;
                            String string = controller.context.getString(R.string.media_download_starting);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            mainActivityCallback.convert(string);
                        }
                        Throwable error = Outcome.exceptionOf(outcome);
                        // On failure, active goes back to false and the error's message is
                        // reported instead.
                        if (error != null) {
                            controller.active = false;
                            controller.network.convert(ErrorMessages.getErrorMessage(controller.context, error));
                        }
                    }
                    return unit;
                }
                case 16: {
                    MovieFoldersController controller = (MovieFoldersController) this.first;
                    Wrapper dialog = (Wrapper) this.second;
                    List fileIds = (List) this.third;
                    Object value = ((Outcome4) obj).value;
                    // A failed outcome is ignored without any message; only a successful map of
                    // totals is applied.
                    if (!(value instanceof kotlin.Result.Failure)) {
                        Map totals = (Map) value;
                        // Counts are updated only while the controller is not stopped, the
                        // activity is not destroyed and the dialog screen is visible; an unset
                        // dialog reference throws an uninitialized-property error.
                        if (!controller.stopped && !controller.context.isDestroyed()) {
                            Object shown = dialog.value;
                            if (shown == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                                throw null;
                            }
                            if (((CatalogScreen) shown).isVisibleScreen()) {
                                Object target = dialog.value;
                                if (target == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                                    throw null;
                                }
                                ((CatalogScreen) target).updateCounts(fileIds, totals);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 17: {
                    ApiClient client = (ApiClient) this.first;
                    Receipt receipt = (Receipt) this.second;
                    Token t = (Token) this.third;
                    JsonObject execute = (JsonObject) obj;
                    Intrinsics.checkNotNullParameter(execute, "$this$execute");
                    // Fills the request body: the receipt serialized to a JSON tree and the device
                    // JSON built from the token.
                    execute.add("receipt", client.serializer.toTree(receipt));
                    execute.add("device", client.deviceJson(t));
                    return Unit.INSTANCE;
                }
                case 20: {
                    PlaybackCoordinator coordinator = (PlaybackCoordinator) this.first;
                    Executor worker = (Executor) this.second;
                    SwitchTask task = (SwitchTask) this.third;
                    BitmapWrapper bitmapWrapper = (BitmapWrapper) obj;
                    coordinator.getClass();
                    try {
                        // Once the executor accepts the task, the bitmap goes with it; only when
                        // the task is rejected is the bitmap recycled here, because nothing else
                        // will receive it.
                        worker.execute(new TaskRunnable(10, task, bitmapWrapper));
                    } catch (RejectedExecutionException unused) {
                        if (bitmapWrapper != null) {
                            bitmapWrapper.bitmap.recycle();
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 21: {
                    Wrapper ref = (Wrapper) this.first;
                    Converter applyDraft = (Converter) this.second;
                    ProviderConfig provider = (ProviderConfig) this.third;
                    Config stored = (Config) obj;
                    Intrinsics.checkNotNullParameter(stored, "stored");
                    // The stored config is recorded in the reference before validation, so it is
                    // set even if validation throws.
                    ref.value = stored;
                    Set<String> supported = SourceValidator.supportedSchemes;
                    // Validates the stored config against the draft produced by applyDraft from
                    // it, using the provider settings.
                    return SourceValidator.validateSource(stored, (Config) applyDraft.convert(stored), provider);
                }
                case 22: {
                    ReminderScheduler scheduler = (ReminderScheduler) this.first;
                    RecordingRule recording = (RecordingRule) this.second;
                    Channel channel = (Channel) this.third;
                    Converter done = (Converter) obj;
                    Intrinsics.checkNotNullParameter(done, "done");
                    // Runs a BackgroundTask for the recording's id and the scheduler's recordings,
                    // with a ReminderCallback that wraps done together with the scheduler and
                    // channel.
                    scheduler.runWithCallback(new BackgroundTask(13, recording, recording.getId(), scheduler.recordings), new ReminderCallback(done, scheduler, channel, 1));
                    return Unit.INSTANCE;
                }
                case 24: {
                    RecordingProvider recordingProvider = (RecordingProvider) this.first;
                    ChannelAccessPolicy accessPolicy = (ChannelAccessPolicy) this.second;
                    RequestAudience client = (RequestAudience) this.third;
                    RecordingRule rule = (RecordingRule) obj;
                    Intrinsics.checkNotNullParameter(rule, "it");
                    recordingProvider.getClass();
                    // The rule is returned only when access to its channel, as resolved for this
                    // audience, is ALLOWED; any other result gives null.
                    if (accessPolicy.accessFor(accessPolicy.toFound(rule.getChannel(), true), client).equals(ErrorCauseKind.ALLOWED)) {
                        return rule;
                    }
                    return null;
                }
                case 25: {
                    ArrayList toSave = (ArrayList) this.first;
                    JsonObject json = (JsonObject) this.second;
                    Map<String, Boolean> permissions = (LinkedHashMap) this.third;
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) obj;
                    Companion companion = Companion.INSTANCE;
                    Intrinsics.checkNotNullParameter(editor, "$this$commit");
                    // For each known permission, an explicit value is stored under
                    // "<permission>_auto". A permission absent from the map but present in the
                    // JSON has that key removed. A permission in neither is left untouched.
                    for (String permission : (List<String>) Companion.PERMISSION_KEYS) {
                        if (permissions.containsKey(permission)) {
                            Intrinsics.checkNotNullParameter(permission, "permission");
                            editor.putBoolean(permission + "_auto", (Boolean) MapsKt.getValue(permissions, permission));
                        } else if (json.members.containsKey(permission)) {
                            Intrinsics.checkNotNullParameter(permission, "permission");
                            editor.remove(permission + "_auto");
                        }
                    }
                    int size = toSave.size();
                    int index = 0;
                    while (index < size) {
                        Pair pair = (Pair) toSave.get(index);
                        index++;
                        Setting def = (Setting) pair.getFirst();
                        JsonElement value = (JsonElement) pair.getSecond();
                        // A "key_" setting equal to its default is removed rather than stored. For
                        // example, "key_theme" with value "dark" and default "dark" is deleted,
                        // while a setting without that prefix is always written.
                        if (StringsKt.startsWith(def.getKey(), "key_", false) && Intrinsics.areEqual(value.getAsString(), def.getDefault())) {
                            editor.remove(def.getKey());
                        } else if (Intrinsics.areEqual(def.getType(), "boolean")) {
                            editor.putBoolean(def.getKey(), value.getAsBoolean());
                        } else if (Intrinsics.areEqual(def.getType(), "integer")) {
                            editor.putInt(def.getKey(), value.getAsInt());
                        } else {
                            editor.putString(def.getKey(), value.getAsString());
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 26: {
                    Converter contract = (Converter) this.first;
                    RecordingStore recordingStore = (RecordingStore) this.second;
                    String destId = (String) this.third;
                    ProgressReporter progressReporter = (ProgressReporter) obj;
                    Intrinsics.checkNotNullParameter(progressReporter, "it");
                    // Resolves the destination for export; when it cannot be opened, a NETWORK
                    // ProviderException with the volume-unavailable key is thrown before anything
                    // is written.
                    ResolvedPlace resolve = recordingStore.store.openReference(destId, StorageTarget.EXPORT);
                    if (resolve == null) {
                        throw new ProviderException(ErrorType.NETWORK, "provider.record.volume_unavailable");
                    }
                    // The resolved destination is handed to contract first, and only then is the
                    // export role refreshed with an empty list.
                    contract.convert(resolve.destination);
                    recordingStore.refreshRole(MediaCategory.EXPORT, destId, EmptyList.INSTANCE, new StorageDispatcher(4));
                    return Unit.INSTANCE;
                }
                case 27: {
                    String id = (String) this.first;
                    String name = (String) this.second;
                    RecordingDestination pathChange = (RecordingDestination) this.third;
                    StorageState state = (StorageState) obj;
                    Intrinsics.checkNotNullParameter(state, "state");
                    // updatePlace reports its result as a Difference that is mapped below to
                    // either a new state or a specific exception.
                    Difference resolved = state.updatePlace(id, name, pathChange);
                    // Saved returns the new state, Conflict throws with the other place, and
                    // MissingValue throws PlaceGoneException. Any other result throws
                    // FormattedException.
                    if (resolved instanceof SavedState) {
                        return ((SavedState) resolved).state;
                    }
                    if (resolved instanceof Conflict) {
                        StoragePlace place = ((Conflict) resolved).other;
                        throw new PlaceConflictException(place);
                    }
                    if (resolved.equals(MissingValue.INSTANCE)) {
                        throw new PlaceGoneException();
                    }
                    throw new FormattedException(false);
                }
                case 28: {
                    Context appContext = (Context) this.first;
                    LegacyState legacyState = (LegacyState) this.second;
                    StepFlags initial = (StepFlags) this.third;
                    StorageState existing = (StorageState) obj;
                    Intrinsics.checkNotNullParameter(existing, "existing");
                    ResultTask namer = null;
                    StorageRegistry registry = new StorageRegistry(1, appContext, namer);
                    boolean late = initial.late;
                    // Merges the legacy state into the existing one; the late flag from the
                    // initial step flags is passed through and also decides the logging below.
                    MergePlan buildRegistry = registry.buildRegistry(legacyState, existing, late);
                    List<String> moved = buildRegistry.moved;
                    List<String> merged = buildRegistry.merged;
                    // Each merged name is logged on its own line.
                    for (String mergedName : merged) {
                        Object lock = FileLogger.lock;
                        FileLogger.info("Storage", "carried over as one " + mergedName);
                    }
                    // Moved names are logged only for a late merge, and only when there is at
                    // least one.
                    if (late && !moved.isEmpty()) {
                        Object lock = FileLogger.lock;
                        FileLogger.info("Storage", "carried late, now pointing elsewhere: " + CollectionsKt.joinToString(moved, ", ", "", "", -1, "...", null));
                    }
                    return buildRegistry.state;
                }
                default: {
                    StorageTarget target = (StorageTarget) this.first;
                    StorageController controller = (StorageController) this.second;
                    Context context = controller.context;
                    Converter setup = (Converter) this.third;
                    Uri uri = (Uri) obj;
                    Unit unit = Unit.INSTANCE;
                    Intrinsics.checkNotNullParameter(uri, "uri");
                    // Ask for write access too when the target needs it; read access is always requested.
                    int flags = (target == null || !target.getWrites() ? 0 : 2) | 1;
                    Object outcome;
                    try {
                        context.getContentResolver().takePersistableUriPermission(uri, flags);
                        outcome = unit;
                    } catch (Throwable e) {
                        outcome = ResultKt.createFailure(e);
                    }
                    // If the combined request fails, read-only access is tried once more and any
                    // failure there is ignored, so the flow continues either way.
                    if (Outcome.exceptionOf(outcome) != null) {
                        try {
                            context.getContentResolver().takePersistableUriPermission(uri, 1);
                        } catch (Throwable e) {
                            ResultKt.createFailure(e);
                        }
                    }
                    String location = uri.toString();
                    Intrinsics.checkNotNullExpressionValue(location, "toString(...)");
                    // The picked tree is recorded as a DOCUMENT destination whose location is the
                    // Uri's string form.
                    RecordingDestination destination = new RecordingDestination(MediaSourceType.DOCUMENT, location, null, null, 12);
                    // Opens a form with a single name field prefilled from the destination; the
                    // ActionTask7 receives the controller, destination, target and setup for the
                    // submitted value.
                    ResultUtils.showForm(context, controller.text(R.string.storage_add_system_folder), CollectionsKt.listOf(new FormField(124, controller.text(R.string.form_name), MiscUtils.getDestinationName(destination), null, false)), controller.text(R.string.storage_check_and_save), false, new ActionTask7(controller, destination, target, setup, 29), 16);
                    return unit;
                }
            }
        } catch (Throwable undeclared) {
            // Surfaces the throwable exactly as caught, without wrapping it or adding a checked
            // declaration.
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Shortcut for kind 25: the JSON goes to second and the permission map to third, matching the
     * casts in that branch.
     */
    public ActionDispatcher3(ArrayList arrayList, LinkedHashMap linkedHashMap, JsonObject jsonObject) {
        this.kind = 25;
        this.first = arrayList;
        this.third = linkedHashMap;
        this.second = jsonObject;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails and the original throwable
        // propagates; the method never returns, and its return type only lets callers write throw.
        throw (T) thrown;
    }
}
