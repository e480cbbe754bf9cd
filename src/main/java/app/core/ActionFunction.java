/*
 * Implements many small one-argument converters in a single class: kind picks the branch in
 * convert, and target is the object that branch works on, cast to a type fixed per kind. The
 * branches cover collection printing, expiry checks, network classification, archive day loading,
 * backup export and stream copying, HTTP request gating, validation and merging of source configs,
 * and tool parameter hints. Each branch casts both target and the argument, so a kind built with
 * the wrong target type fails with ClassCastException on first use. Branches that only have side
 * effects return Unit.INSTANCE, and any throwable leaves convert unchanged through rethrow$.
 */
package app.core;

import androidx.media3.datasource.DataSpec;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Base64;
import android.view.MotionEvent;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.collections.SetsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.text.Charsets;

public final class ActionFunction implements Converter {
    /**
     * Selects the branch of convert and is fixed at construction; 5, 17, 19, 25, negative values
     * and anything above 28 have no branch, so every call with them throws IllegalStateException.
     */
    public final int kind;
    /**
     * The captured object the chosen branch reads or acts on; its required type depends on kind,
     * for example an ArchivePage for kind 4 or a WebServer for kind 20.
     */
    public final Object target;

    public ActionFunction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The whole switch runs inside one try, so checked exceptions from the stream reads and writes
     * in kinds 7 to 9 escape through rethrow$ even though convert declares none.
     */
    @Override
    public final Object convert(Object obj) {
        try {
            Object found;
            switch (this.kind) {
                case 0:
                    // When an element is the collection itself, the placeholder is printed
                    // instead, which keeps a self-containing collection from recursing forever
                    // while it is printed.
                    return obj == this.target ? "(this Collection)" : String.valueOf(obj);
                case 1:
                    AgentController agentController = (AgentController) this.target;
                    List list = (List) obj;
                    Intrinsics.checkNotNullParameter(list, "it");
                    // Delegates the whole list to the controller's payload builder and returns the
                    // builder's result as is.
                    return ((PayloadBuilder) agentController.payloads.getValue()).toPayloads(list);
                case 2:
                    ChannelTaskHolder channelTaskHolder = (ChannelTaskHolder) this.target;
                    Map.Entry entry = (Map.Entry) obj;
                    Intrinsics.checkNotNullParameter(entry, "it");
                    // An entry counts as expired only once it has a nonzero done value and the
                    // sink's current value is more than 300000 past it; for example, done 1000
                    // with a current value of 301001 gives 300001 and returns true, while done 0
                    // never expires.
                    if (((ClientJob) entry.getValue()).done > 0 && ((Number) ((ResultTask) channelTaskHolder.sink).call()).longValue() - ((ClientJob) entry.getValue()).done > 300000) {
                        return true;
                    }
                    return false;
                case 3:
                    SsdpClient ssdpClient = (SsdpClient) this.target;
                    Network network = (Network) obj;
                    // Capabilities can be null for a network that is gone; then no transport
                    // matches and the set ends up holding only OTHER.
                    NetworkCapabilities networkCapabilities = ssdpClient.getConnectivityManager().getNetworkCapabilities(network);
                    Set networkTypes = SetsKt.createSetBuilder();
                    // Transport codes 4, 1 and 3 are the platform's VPN, Wi-Fi and Ethernet
                    // transports; a VPN running over Wi-Fi yields both VPN and WIFI.
                    if (networkCapabilities != null && networkCapabilities.hasTransport(4)) {
                        networkTypes.add(NetworkType.VPN);
                    }
                    if (networkCapabilities != null && networkCapabilities.hasTransport(1)) {
                        networkTypes.add(NetworkType.WIFI);
                    }
                    if (networkCapabilities != null && networkCapabilities.hasTransport(3)) {
                        networkTypes.add(NetworkType.ETHERNET);
                    }
                    // OTHER is added only when nothing else matched, so the returned set is never
                    // empty.
                    if (networkTypes.isEmpty()) {
                        networkTypes.add(NetworkType.OTHER);
                    }
                    return SetsKt.build(networkTypes);
                case 4:
                    ArchivePage archivePage = (ArchivePage) this.target;
                    String dayId = (String) obj;
                    Intrinsics.checkNotNullParameter(dayId, "id");
                    Iterable iterable = (Iterable) archivePage.days;
                    // Linear search for the first day whose key, "day:" followed by its offset,
                    // equals the id; an offset of -1 matches "day:-1".
                    Iterator it = iterable.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            found = it.next();
                            if (Intrinsics.areEqual(("day:" + ((ArchiveDay) found).offset).toString(), dayId)) {
                                break;
                            }
                        } else {
                            found = null;
                            break;
                        }
                    }
                    ArchiveDay day = (ArchiveDay) found;
                    // An unknown id leaves the page untouched and the branch still returns Unit.
                    if (day != null) {
                        // Each load increments the page index and passes the new value to the
                        // result handler as the request id, so two loads in a row carry the ids
                        // n+1 and n+2.
                        int requestId = archivePage.index + 1;
                        archivePage.index = requestId;
                        Context context = archivePage.context;
                        float textSize = ViewHelper.currentUiLayout(context).textSize;
                        // The loading text, in the current UI text size and the palette's muted
                        // color, is shown before the callback is invoked.
                        archivePage.dayList.setContent(DeviceUtils.createTextViewFromResource(context, R.string.archive_loading, textSize, ThemeDrawables.currentPalette.mutedColor));
                        archivePage.callbacks.invoke(day, new ResultHandler3(requestId, archivePage, day));
                    }
                    return Unit.INSTANCE;
                case 6:
                    AppComponent appComponent = (AppComponent) this.target;
                    boolean enabled = ((Boolean) obj).booleanValue();
                    ViewingHistoryManager historyManager = appComponent.historyManager();
                    LockedCache lockedCache = historyManager.edits;
                    // Enabling and disabling post different HistoryAction kinds, 0 and 2, to the
                    // history manager's edits, both with the same 10000 argument.
                    if (enabled) {
                        lockedCache.post(10000L, new HistoryAction(historyManager, 0));
                    } else {
                        lockedCache.post(10000L, new HistoryAction(historyManager, 2));
                    }
                    return Unit.INSTANCE;
                case 7:
                    JsonWriter jsonWriter = (JsonWriter) this.target;
                    InputStream inputStream = (InputStream) obj;
                    Intrinsics.checkNotNullParameter(inputStream, "input");
                    // Reads up to 32768 bytes at a time and writes each read as its own Base64
                    // JSON value without line breaks (flag 2); 32768 is not a multiple of 3, so a
                    // full chunk ends in padding and a reader must decode each value separately
                    // rather than join them.
                    byte[] buffer = new byte[32768];
                    while (true) {
                        int read = inputStream.read(buffer);
                        // read returns -1 only at the end of the stream; the input stream is left
                        // open for the caller.
                        if (read < 0) {
                            return Unit.INSTANCE;
                        }
                        jsonWriter.value(Base64.encodeToString(buffer, 0, read, 2));
                    }
                case 8:
                    ExportResult exportResult = (ExportResult) this.target;
                    OutputStream outputStream = (OutputStream) obj;
                    Intrinsics.checkNotNullParameter(outputStream, "output");
                    // Copies the export file to the caller's stream in 64 KiB blocks; the file
                    // stream is closed on success and on failure, while the output stream stays
                    // open.
                    FileInputStream fileInputStream = new FileInputStream(exportResult.file);
                    try {
                        ByteStreamsKt.copyTo(fileInputStream, outputStream, 65536);
                    } catch (Throwable copyError) {
                        try {
                            throw copyError;
                        } finally {
                            ViewHelper.closeFinally(fileInputStream, copyError);
                        }
                    }
                    fileInputStream.close();
                    return Unit.INSTANCE;
                case 9:
                    BackupRequest backupRequest = (BackupRequest) this.target;
                    OutputStream backupOut = (OutputStream) obj;
                    Intrinsics.checkNotNullParameter(backupOut, "it");
                    // Writes one JSON object: version 4, then sources, channels, history,
                    // watchlist, mediaWatch, seriesMembers, seriesEntries and programmeBookmarks
                    // in that order, then one section per preferences file, then longKeys and, if
                    // one exists, logoFolder.
                    Context appContext = (Context) backupRequest.primary;
                    EventBus exporter = new EventBus(appContext, (LibraryDatabase) backupRequest.secondary);
                    JsonWriter writer = new JsonWriter(new OutputStreamWriter(backupOut, Charsets.UTF_8));
                    writer.beginObject();
                    writer.name("version");
                    writer.value(4L);
                    EventBus.runSequence(writer, "sources", new BackupTask(exporter, writer, 0));
                    DispatchFunction3 channelRow = new DispatchFunction3(12);
                    // Each table dump gets the columns to read, the table name, a numeric argument
                    // and the row mapper used for every record.
                    EventBus.runSequence(writer, "channels", new TableDumpTask(exporter, "id,name,hidden,rank,epg_id,epg_offset,locked,group_name,player", "channel_settings", 100000, channelRow, writer));
                    EventBus.runSequence(writer, "history", new BackupTask(exporter, writer, 1));
                    CachedRecordMapper watchlistRow = new CachedRecordMapper(exporter, 0);
                    EventBus.runSequence(writer, "watchlist", new TableDumpTask(exporter, "entry", "watchlist", 100000, watchlistRow, writer));
                    DispatchFunction3 mediaWatchRow = new DispatchFunction3(13);
                    EventBus.runSequence(writer, "mediaWatch", new TableDumpTask(exporter, "id,position,duration,completed,updated", "media_watch", 100000, mediaWatchRow, writer));
                    DispatchFunction3 seriesMemberRow = new DispatchFunction3(14);
                    EventBus.runSequence(writer, "seriesMembers", new TableDumpTask(exporter, "series_id,episode_id", "series_members", 200000, seriesMemberRow, writer));
                    CachedRecordMapper seriesEntryRow = new CachedRecordMapper(exporter, 1);
                    EventBus.runSequence(writer, "seriesEntries", new TableDumpTask(exporter, "entry", "series_entries", 100000, seriesEntryRow, writer));
                    EventBus.runSequence(writer, "programmeBookmarks", new BackupTask(exporter, writer, 2));
                    Iterable prefNames = CollectionsKt.listOf(new String[]{"viewer", "parental"});
                    // Two names give a capacity below 16, so the map starts at 16.
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(prefNames, 10));
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    LinkedHashMap prefs = new LinkedHashMap(capacity);
                    for (Object nameObj : prefNames) {
                        String prefsName = (String) nameObj;
                        Map all = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getAll();
                        // Only the viewer preferences drop keys, namely the shared exclusion set
                        // plus three storage and logo folder keys; the parental preferences are
                        // exported whole.
                        if (prefsName.equals("viewer")) {
                            if (prefsName.equals("viewer")) {
                                all = MapsKt.minus(all, BackupExclusions.viewerKeys);
                            }
                            all = MapsKt.minus(all, ArraysKt.toSet(new String[]{"logo_folder_encrypted", "timeshift_storage", "recording_root"}));
                        }
                        prefs.put(nameObj, all);
                    }
                    Codec gson = (Codec) exporter.registry;
                    // Sections are written in insertion order, viewer then parental, each
                    // serialized by the codec under its own name.
                    for (Map.Entry prefsEntry : (Set<Map.Entry>) prefs.entrySet()) {
                        String section = (String) prefsEntry.getKey();
                        Map values = (Map) prefsEntry.getValue();
                        writer.name(section);
                        gson.toJson(values, values.getClass(), writer);
                    }
                    // Records which keys hold long values so they can be restored with their type
                    writer.name("longKeys");
                    writer.beginObject();
                    for (Map.Entry longPrefsEntry : (Set<Map.Entry>) prefs.entrySet()) {
                        String longSection = (String) longPrefsEntry.getKey();
                        Map longValues = (Map) longPrefsEntry.getValue();
                        writer.name(longSection);
                        LinkedHashMap longEntries = new LinkedHashMap();
                        // Only keys whose value is a Long are listed; Integer, Float, String and
                        // Boolean values are left out.
                        for (Map.Entry valueEntry : (Set<Map.Entry>) longValues.entrySet()) {
                            if (valueEntry.getValue() instanceof Long) {
                                longEntries.put(valueEntry.getKey(), valueEntry.getValue());
                            }
                        }
                        Set longKeys = longEntries.keySet();
                        gson.toJson(longKeys, longKeys.getClass(), writer);
                    }
                    writer.endObject();
                    // logoFolder is written only when the logo preferences resolve one; a null
                    // result leaves the key absent.
                    LogoFolder logoFolder = new LogoPreferences(appContext).resolveLogo();
                    if (logoFolder != null) {
                        writer.name("logoFolder");
                        gson.toJson(logoFolder, LogoFolder.class, writer);
                    }
                    writer.endObject();
                    // Flushes the writer without closing it, so the caller's stream stays open.
                    writer.flush();
                    return Unit.INSTANCE;
                case 10:
                    Pair browseResource = (Pair) this.target;
                    Pair pair = (Pair) obj;
                    Intrinsics.checkNotNullParameter(pair, "it");
                    // Saves the single pair through the stored context and settings and returns
                    // whatever trySave returns.
                    return ResultUtils.trySave((Context) browseResource.getFirst(), (AgentSettings) browseResource.getSecond(), new Pair[]{pair});
                case 11:
                    MediaPipeline mediaPipeline = (MediaPipeline) this.target;
                    SessionCloser sessionCloser = (SessionCloser) obj;
                    Intrinsics.checkNotNullParameter(sessionCloser, "closing");
                    // The task is built first so that either the recorder or this thread can run
                    // it.
                    ClearStateTask clearStateTask = new ClearStateTask(sessionCloser, 0);
                    StreamRecorder streamRecorder;
                    // Setting cancelled and reading the recorder happen together under the
                    // pipeline's monitor, while stopping the stream happens after the lock is
                    // released.
                    synchronized (mediaPipeline) {
                        mediaPipeline.cancelled = true;
                        streamRecorder = (StreamRecorder) mediaPipeline.extra;
                    }
                    // Without a recorder the clear task runs at once on this thread; with one, it
                    // is handed to stopStream.
                    if (streamRecorder != null) {
                        streamRecorder.stopStream(clearStateTask);
                    } else {
                        clearStateTask.call();
                    }
                    return Unit.INSTANCE;
                case 12:
                    ApiRoutes apiRoutes = (ApiRoutes) this.target;
                    Config sourceConfig = (Config) obj;
                    Intrinsics.checkNotNullParameter(sourceConfig, "entry");
                    // The incoming entry goes through requireValid and so does any source the
                    // database already stores under the same id.
                    ViewHelper.requireValid(sourceConfig);
                    Config existing = apiRoutes.repository.getDatabase().getSource(sourceConfig.getId());
                    if (existing != null) {
                        ViewHelper.requireValid(existing);
                    }
                    return Unit.INSTANCE;
                case 13:
                    ConfigMerger configMerger = (ConfigMerger) this.target;
                    Config sourceConfig2 = (Config) obj;
                    Intrinsics.checkNotNullParameter(sourceConfig2, "current");
                    // Both the current config and the merged result go through requireValid before
                    // the merged config is returned.
                    ViewHelper.requireValid(sourceConfig2);
                    Config mergeConfig = configMerger.mergeConfig(sourceConfig2);
                    ViewHelper.requireValid(mergeConfig);
                    return mergeConfig;
                case 14:
                    AgentToolRouter agentToolRouter = (AgentToolRouter) this.target;
                    GuideQuery guideQuery = (GuideQuery) obj;
                    Intrinsics.checkNotNullParameter(guideQuery, "it");
                    // Runs the guide query with the REMOTE audience and returns its result.
                    return agentToolRouter.guide.query(guideQuery, RequestAudience.REMOTE);
                case 15:
                    DeviceIdentityStore deviceIdentityStore = (DeviceIdentityStore) this.target;
                    String stored = (String) obj;
                    Intrinsics.checkNotNullParameter(stored, "stored");
                    AesGcmCodec aesGcmCodec = deviceIdentityStore.cache;
                    // The stored text is Base64 without line breaks (flag 2); the decoded bytes go
                    // to the AES-GCM codec, which returns the plain string.
                    byte[] decode = Base64.decode(stored, 2);
                    Intrinsics.checkNotNullExpressionValue(decode, "decode(...)");
                    return aesGcmCodec.decryptToString(decode);
                case 16:
                    Set set = (LinkedHashSet) this.target;
                    Throwable error = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(error, "it");
                    // Returns false for a throwable that is already in the set, so callers can
                    // tell repeats from first sightings.
                    return Boolean.valueOf(set.add(error));
                case 18:
                    // Returns the boolean that dispatchTouchToSuper gives for this event.
                    return Boolean.valueOf(LayerHost.dispatchTouchToSuper((LayerHost) this.target, (MotionEvent) obj));
                case 20:
                    WebServer webServer = (WebServer) this.target;
                    HttpRequest httpRequest = (HttpRequest) obj;
                    Intrinsics.checkNotNullParameter(httpRequest, "head");
                    LinkedHashMap headers = httpRequest.headers;
                    String path = httpRequest.uri.getPath();
                    boolean allowed = false;
                    // The size checked below is read from the request's timeout field.
                    int bodySize = httpRequest.timeout;
                    // Large bodies are only accepted on upload paths and need a session
                    if (0 <= bodySize && bodySize < 12582913) {
                        // Example: a POST of 2000000 bytes to /api/source/file is under 12582913,
                        // is not /mcp and is over 1048576, so it needs a session and at most
                        // 11188908 bytes; it then needs a JSON content type and the request
                        // header.
                        if (!Intrinsics.areEqual(path, "/mcp") || bodySize <= 65536) {
                            if (bodySize > 1048576) {
                                boolean permitted = true;
                                // The session lookup gets a request carrying the method, path and
                                // headers, with an empty map and an empty body.
                                if (!Intrinsics.areEqual(path, "/api/backup/restore") && (!Intrinsics.areEqual(path, "/api/source/file") || bodySize > 11188908) || webServer.findSessionToken(new WebRequest(httpRequest.method, path, MapsKt.emptyMap(), headers, new byte[0])) == null) {
                                    permitted = false;
                                }
                                if (!permitted) {
                                    // Every rejection in this branch throws
                                    // IllegalArgumentException with the same message, so callers
                                    // cannot tell the rules apart by the exception.
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                            }
                            if (Intrinsics.areEqual(httpRequest.method, "POST")) {
                                String contentType = (String) headers.get("content-type");
                                // Only the media type before any ';' is compared, so
                                // "application/json; charset=utf-8" passes while "text/plain" or a
                                // missing header fails.
                                if (!Intrinsics.areEqual(contentType != null ? StringsKt.substringBefore(contentType, ';', contentType) : null, "application/json")) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                                // A POST must also target /mcp or carry the custom request header
                                // with the value "1".
                                if (Intrinsics.areEqual(path, "/mcp") || Intrinsics.areEqual(headers.get("x-orbit-request"), "1")) {
                                    allowed = true;
                                }
                                if (!allowed) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                            } else if (bodySize != 0) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                        } else {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                    } else {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    return Unit.INSTANCE;
                case 21:
                    MagEditor magEditor = (MagEditor) this.target;
                    String message = (String) obj;
                    // A null message closes the dialog; any other message is shown only while the
                    // dialog is still showing, by rebuilding the content as an editable form with
                    // the error, and is dropped otherwise.
                    if (message == null) {
                        magEditor.dialog.dismiss();
                    } else if (magEditor.dialog.isShowing()) {
                        magEditor.readOnly = false;
                        magEditor.errorMessage = message;
                        magEditor.buildContent();
                    }
                    return Unit.INSTANCE;
                case 22:
                    ArchiveKey archiveKey = (ArchiveKey) this.target;
                    String line = (String) obj;
                    LinkedHashSet preserveKeys = MainActivity.preserveKeys;
                    Intrinsics.checkNotNullParameter(line, "line");
                    // Forwards each received line to the archive key's handleLine.
                    archiveKey.handleLine(line);
                    return Unit.INSTANCE;
                case 23:
                    ResolvedStream resolvedStream = (ResolvedStream) this.target;
                    DataSpec mediaRequestSpec = (DataSpec) obj;
                    LinkedHashSet preservedForSpec = MainActivity.preserveKeys;
                    Intrinsics.checkNotNullParameter(mediaRequestSpec, "spec");
                    // Matches only when the request's full URI string equals the resolved URL
                    // exactly, so a different query string or letter case gives false.
                    return Boolean.valueOf(Intrinsics.areEqual(mediaRequestSpec.uri.toString(), resolvedStream.url));
                case 24:
                    PendingAction pendingAction = (PendingAction) this.target;
                    Unit unit = (Unit) obj;
                    LinkedHashSet preservedForRefresh = MainActivity.preserveKeys;
                    Intrinsics.checkNotNullParameter(unit, "it");
                    // The Unit argument only signals that the pending action should run now.
                    pendingAction.call();
                    return Unit.INSTANCE;
                case 26:
                    ActionDispatcher3 actionDispatcher3 = (ActionDispatcher3) this.target;
                    Bitmap bitmap = (Bitmap) obj;
                    // A null bitmap is passed on as null rather than wrapped.
                    actionDispatcher3.convert(bitmap != null ? new BitmapWrapper(bitmap) : null);
                    return Unit.INSTANCE;
                case 27:
                    // Returns the match group at the given index.
                    return ((MatchGroupList) this.target).get((Integer) obj);
                case 28:
                    String paramKey = (String) obj;
                    FunctionSpec functionSpec = (FunctionSpec) this.target;
                    Intrinsics.checkNotNullParameter(paramKey, "key");
                    // For the control function's "parameters" key, builds a description of every
                    // known command, one per line, followed by where the argument values come
                    // from.
                    if (functionSpec.name.equals("orbit_control") && paramKey.equals("parameters")) {
                        String description = CollectionsKt.joinToString(Commands.commandsByName.values(), "\n", "", "", -1, "...", new ActionDispatcher5(15)) + "\nWhere values come from: " + CollectionsKt.joinToString(((Map) Commands.argumentHints).entrySet(), "; ", "", "", -1, "...", new ActionDispatcher5(16)) + ".";
                        return description;
                    }
                    // Otherwise hints are looked up in order: one scoped to this function and key,
                    // then a fixed text for strict control keys that the function does not declare
                    // itself, then the common hint for the key, and an empty string when none
                    // exists.
                    String hint = (String) McpToolRegistry.scopedParameters.get(new Pair(functionSpec.name, paramKey));
                    if (hint == null) {
                        if (McpToolRegistry.strictControlKeys.contains(paramKey) && !functionSpec.parameters.names().contains(paramKey)) {
                            hint = "From orbit_state. Leave both sessionId and epoch out to act on whatever plays now; the TV then takes control itself. Pass both for strict checking, after orbit_call {tool:\"orbit_acquire\"}.";
                        } else {
                            hint = (String) McpToolRegistry.commonParameters.get(paramKey);
                            if (hint == null) {
                                return "";
                            }
                        }
                    }
                    return hint;
                default:
                    // The default kind (29, created only by DetailsLoader, which nothing constructs) is kept in ActionFunctionUnreached.
                    throw new IllegalStateException("ActionFunction kind " + this.kind);
            }
        } catch (Throwable undeclared$) {
            // Rethrows the original throwable unchanged, checked or not, rather than wrapping it.
            throw rethrow$(undeclared$);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast is erased at run time, so the throwable leaves as it is; the return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
