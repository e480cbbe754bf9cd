/*
 * Exposes recording operations to remote callers as named RPC methods that take a JSON argument
 * object and return a JSON tree. invoke dispatches listing, lookup, scheduling, rule editing,
 * cancel, update and delete calls to the RecordingProvider. invokeFile browses and reads the files
 * stored for one recording. Every request runs with the REMOTE audience. The ResultTask is called
 * before any work starts and is handed on to the scheduling, rule-saving, cancel, update and
 * delete calls. Results are built as Kotlin maps, often through recordingToMap and ruleToMap, and
 * a single shared Gson instance turns them into JSON.
 */
package app.core;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

public final class RecordingsRpcHandler {
    public static final Set readMethods = ArraysKt.toSet(new String[]{"recordings.sources", "recordings.channels",
            "recordings.list", "recordings.get", "recordings.rules", "recordings.rule.get"});
    public static final Set fileMethods = ArraysKt.toSet(new String[]{"recording.files", "recording.read"});
    /**
     * Method names accepted by invoke are every key of RecordingMethods.handlers except the two
     * file methods, which only invokeFile serves. A supported name with no explicit case in invoke
     * falls into its default branch, which deletes a recording.
     */
    public static final Set supportedMethods = SetsKt.minus(RecordingMethods.handlers.keySet(), fileMethods);
    /**
     * Shared converter that turns each result map into a JSON tree; both invoke and invokeFile
     * return through it.
     */
    public static final Gson gson = new Gson();

    /**
     * host supplies the Android Context used for rule labels, and recordings is the provider that
     * every operation goes through.
     */
    public final AppContextHolder host;
    public final RecordingProvider recordings;

    public RecordingsRpcHandler(AppContextHolder host, RecordingProvider recordings) {
        this.host = host;
        this.recordings = recordings;
    }

    // Page index from the optional "page" argument, 0 when absent.
    public static int pageOf(JsonObject args) {
        JsonElement page = args.get("page");
        if (page != null) {
            // A present value that is not a number makes getAsInt throw. No range check is done
            // here; callers apply their own limits.
            return page.getAsInt();
        }
        return 0;
    }

    /**
     * Runs one non-file RPC method and returns its result as JSON. An unsupported name fails with
     * IllegalArgumentException before the task is called. A missing required argument makes
     * args.get return null, so the chained accessor throws.
     */
    public final JsonElement invoke(String method, JsonObject args, ResultTask task) {
        if (!supportedMethods.contains(method)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // The task is called once before dispatch, and the mutating branches also pass it on to
        // the provider.
        task.call();
        RequestAudience audience = RequestAudience.REMOTE;
        // extra starts empty and is merged into the schedule and cancel results only when they
        // carry an optional flag.
        Map extra = MapsKt.emptyMap();
        RecordingProvider recordings = this.recordings;
        Map result;
        switch (method) {
            case "recordings.sources": {
                int page = pageOf(args);
                // Pages are limited to 0..12500, so the skip offset page*80 tops out at 1,000,000
                // and cannot overflow an int.
                if (page < 0 || page >= 12501) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                // Paging is done in memory: the full source list is fetched, page*80 entries are
                // skipped, and hasMore is true when more than 80 remain. With 170 sources, page 1
                // skips 80 and leaves 90, so it returns 80 with hasMore true. Page 2 leaves 10 and
                // hasMore is false.
                List summaries = CollectionsKt.drop(recordings.channels.library.getDatabase().getAllSources(), page * 80);
                Iterable pageItems = CollectionsKt.take(summaries, 80);
                boolean hasMore = summaries.size() > 80;
                ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(pageItems, 10));
                for (SourceSummary summary : (Iterable<SourceSummary>) pageItems) {
                    Config source = summary.config;
                    // id and sourceId both carry the source config's id.
                    items.add(MapsKt.mapOf(new Pair("id", source.getId()), new Pair("sourceId", source.getId()),
                            new Pair("name", source.getName()), new Pair("cachedChannels", summary.channelCount)));
                }
                result = MapsKt.mapOf(new Pair("page", page), new Pair("hasMore", hasMore), new Pair("items", items));
                break;
            }
            case "recordings.schedule": {
                // The caller's requestId is prefixed with "agent-" before it reaches the
                // scheduler.
                String requestId = "agent-" + args.get("requestId").getAsString();
                String sourceId = args.get("sourceId").getAsString();
                String channelId = args.get("channelId").getAsString();
                String title = args.get("title").getAsString();
                long startMs = args.get("startMs").getAsLong();
                long endMs = args.get("endMs").getAsLong();
                ScheduleRequest request = new ScheduleRequest(startMs, endMs, requestId, sourceId, channelId, title);
                // Scheduling runs inside a provider transaction through ScheduleTask, which
                // receives the request, the audience and the task.
                ScheduleResult scheduled = (ScheduleResult) recordings.runInTransaction(
                        new ScheduleTask(recordings, request, audience, task, 1));
                Map recordingMap = recordingToMap(scheduled.recording);
                Boolean exactAlarmAllowed = scheduled.exactAlarmAllowed;
                Map alarmMap;
                // The exactAlarmAllowed key is added only when the scheduler reported a value.
                // When it is null, the recording map is merged with the empty extra map and stays
                // unchanged.
                if (exactAlarmAllowed != null) {
                    alarmMap = MapsKt.mapOf(new Pair("exactAlarmAllowed", exactAlarmAllowed));
                } else {
                    alarmMap = null;
                }
                result = MapsKt.plus(recordingMap, alarmMap == null ? extra : alarmMap);
                break;
            }
            case "recordings.list": {
                int page = pageOf(args);
                TaskFilter filter = new TaskFilter(ReminderKind.RECORD);
                // Only tasks of kind RECORD are listed for the requested page. hasMore comes from
                // the provider's page rather than being computed here.
                TaskPage found = RecordingProvider.listRecordings$default(this.recordings, page, filter, audience, 0, null, 24);
                Iterable foundItems = found.items;
                ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(foundItems, 10));
                for (TvTask recording : (Iterable<TvTask>) foundItems) {
                    items.add(recordingToMap(recording));
                }
                result = MapsKt.mapOf(new Pair("items", items), new Pair("page", page), new Pair("hasMore", found.hasMore));
                break;
            }
            case "recordings.get": {
                String id = args.get("id").getAsString();
                result = recordingToMap(recordings.channelGate(id, audience));
                break;
            }
            case "recordings.rule.get": {
                String id = args.get("id").getAsString();
                RecordingRule rule = recordings.findRule(id, audience);
                // A null lookup result is reported as the recording_not_found state error.
                if (rule == null) {
                    throw new IllegalStateException("recording_not_found");
                }
                // nextStartMs may be null; it is passed to ruleToMap as is and serialized under
                // nextStartMs.
                Long nextStartMs = recordings.nextStartOf(rule);
                result = ruleToMap(new RuleView(rule, nextStartMs));
                break;
            }
            case "recordings.rules": {
                int page = pageOf(args);
                RulePage rules = recordings.listRules(page, audience);
                ArrayList ruleItems = rules.items;
                ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(ruleItems, 10));
                for (int i = 0; i < ruleItems.size(); i = i + 1) {
                    items.add(ruleToMap((RuleView) ruleItems.get(i)));
                }
                result = MapsKt.mapOf(new Pair("page", page), new Pair("hasMore", rules.hasMore), new Pair("items", items));
                break;
            }
            case "recordings.channels": {
                String sourceId = args.get("sourceId").getAsString();
                int page = pageOf(args);
                JsonElement queryElement = args.get("query");
                String query;
                if (queryElement != null) {
                    query = queryElement.getAsString();
                } else {
                    query = null;
                }
                // An absent query becomes the empty string, so the length check and the playlist
                // query always receive a non-null value.
                if (query == null) {
                    query = "";
                }
                // The page must lie in 0..12500 and the query must be at most 200 characters.
                if (page < 0 || page >= 12501 || query.length() > 200) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                ChannelAccess catalog = recordings.channels.channels;
                // A settings snapshot is built first and passed to queryPlaylist together with the
                // source, the query, the page and the OPEN panel kind.
                ChannelAccessPolicy snapshot = catalog.buildSettings();
                ChannelPage channels = catalog.queryPlaylist(snapshot, sourceId, null, query, page, PanelKind.OPEN, audience);
                // A null page from queryPlaylist is reported as source_disabled.
                if (channels == null) {
                    throw new IllegalStateException("source_disabled");
                }
                Iterable hits = channels.items;
                ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(hits, 10));
                for (RowSelection hit : (Iterable<RowSelection>) hits) {
                    items.add(CommonUtils3.toChannelMap(hit.header));
                }
                // cachedOnly is always true in this response.
                result = MapsKt.mapOf(new Pair("items", items), new Pair("page", page), new Pair("hasMore", channels.hasMore),
                        new Pair("revision", channels.revision), new Pair("cachedOnly", Boolean.TRUE));
                break;
            }
            case "recordings.rule.save": {
                String id = args.get("id").getAsString();
                String revision = args.get("revision").getAsString();
                String sourceId = args.get("sourceId").getAsString();
                String channelId = args.get("channelId").getAsString();
                String title = args.get("title").getAsString();
                // days must be a JSON array of numbers; each element is converted to an Integer,
                // keeping its order.
                JsonArray dayArray = args.getAsJsonArray("days");
                ArrayList days = new ArrayList(CollectionsKt.collectionSizeOrDefault(dayArray, 10));
                for (JsonElement day : dayArray) {
                    days.add(Integer.valueOf(day.getAsInt()));
                }
                String time = args.get("time").getAsString();
                String zone = args.get("zone").getAsString();
                String firstDate = args.get("firstDate").getAsString();
                int minutes = args.get("minutes").getAsInt();
                boolean enabled = args.get("enabled").getAsBoolean();
                RuleDraft draft = new RuleDraft(id, revision, sourceId, channelId, title, days, time, zone, firstDate, minutes, enabled);
                // The draft, including its revision, is saved inside a provider transaction. The
                // reply only acknowledges success with ok true, and failures propagate as
                // exceptions.
                recordings.runInTransaction(new RuleSaveTask(recordings, draft, audience, task, 27));
                result = MapsKt.mapOf(new Pair("ok", Boolean.TRUE));
                break;
            }
            case "recordings.cancel": {
                String id = args.get("id").getAsString();
                String revision = args.get("revision").getAsString();
                // Cancel passes the caller's revision along with the id. The reply is the returned
                // recording, plus stopRequested true when the result's stopRequested flag is set.
                TaskResult cancelled = RecordingProvider.cancel$default(this.recordings, id, audience, revision, task, null, 16);
                Map recordingMap = recordingToMap(cancelled.recording);
                if (cancelled.stopRequested) {
                    extra = MapsKt.mapOf(new Pair("stopRequested", Boolean.TRUE));
                }
                result = MapsKt.plus(recordingMap, extra);
                break;
            }
            case "recordings.update": {
                String id = args.get("id").getAsString();
                String revision = args.get("revision").getAsString();
                String title = args.get("title").getAsString();
                long startMs = args.get("startMs").getAsLong();
                long endMs = args.get("endMs").getAsLong();
                // Update sends the new title, start and end together with the supplied revision
                // and returns the updated recording's map.
                result = recordingToMap(recordings.update(id, new TaskChange(startMs, endMs, revision, title), audience, task));
                break;
            }
            default: {
                // Reached by every supported name without its own case; both id and revision are
                // required.
                recordings.delete(args.get("id").getAsString(), args.get("revision").getAsString(), audience, task);
                result = MapsKt.mapOf(new Pair("ok", Boolean.TRUE));
                break;
            }
        }
        return gson.toJsonTree(result);
    }

    /**
     * Serves recording.files and recording.read, with "path" given as a list of segments relative
     * to the recording's file store. Each directory segment must appear as a visible directory in
     * its parent's listing. For reads, the last segment must be a visible regular file. Any other
     * case throws IllegalArgumentException.
     */
    public final JsonElement invokeFile(String name, JsonObject args, ResultTask task) throws IOException {
        if (!fileMethods.contains(name)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        task.call();
        JsonArray pathArray = args.getAsJsonArray("path");
        ArrayList path = new ArrayList(CollectionsKt.collectionSizeOrDefault(pathArray, 10));
        for (JsonElement segment : pathArray) {
            path.add(segment.getAsString());
        }
        // Path validation runs before the recording is looked up or its store is opened.
        RecordingPath.Companion.validate(path);
        String id = args.get("id").getAsString();
        RequestAudience audience = RequestAudience.REMOTE;
        RecordingProvider recordings = this.recordings;
        TvTask recording = recordings.channelGate(id, audience);
        RecordingScheduler3 env = recordings.database;
        // Storage for the recording is prepared before the root store is opened. The root is
        // closed by try-with-resources only after the finally block has closed every directory
        // opened beneath it.
        BackupDirectoryFactory.ensureAvailable(env.context, recording);
        Map result;
        try (FileStore root = BackupDirectoryFactory.openStore(env.context, recording, false)) {
            // opened records each directory store entered during the walk, so the finally block
            // can close them even when a lookup fails midway.
            ArrayList opened = new ArrayList();
            try {
                // For reads the last path segment names the file, the rest are directories.
                Iterable segments = name.equals("recording.read") ? CollectionsKt.dropLast(path, 1) : path;
                FileStore current = root;
                for (String segment : (Iterable<String>) segments) {
                    boolean found = false;
                    for (RecordingEntry entry : (List<RecordingEntry>) current.list()) {
                        // Matching is exact on the name. A hidden directory, or a file with the
                        // same name, does not count.
                        if (Objects.equals(entry.name, segment) && entry.directory && !entry.hidden) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    // Each step opens the child of the current store, so the walk descends one
                    // level per segment.
                    current = current.openDirectory(segment, false);
                    opened.add(current);
                }
                if (name.equals("recording.files")) {
                    ArrayList visible = new ArrayList();
                    for (Object entry : (Iterable) current.list()) {
                        if (!((RecordingEntry) entry).hidden) {
                            visible.add(entry);
                        }
                    }
                    // Hidden entries have already been removed; the rest are sorted, and
                    // Paging.page cuts out 80 entries for the requested page.
                    List sorted = CollectionsKt.sortedWith(visible, new Comparators(13));
                    PageSlice slice = Paging.page(pageOf(args), 80, sorted);
                    List sliceItems = slice.items;
                    ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(sliceItems, 10));
                    for (RecordingEntry entry : (Iterable<RecordingEntry>) sliceItems) {
                        String entryName = entry.name;
                        boolean directory = entry.directory;
                        // Directories report 0 bytes and no download path; files report their
                        // current length.
                        Long bytes = directory ? 0L : current.file(entryName).length();
                        // The download path points at the agent file endpoint with the recording
                        // id and the full slash-joined path including the entry name, each
                        // URL-encoded. For example, path [a] with entry b.ts gives path=a%2Fb.ts.
                        String downloadPath = directory ? null
                                : "/agent/recording/file?id=" + URLEncoder.encode(recording.getId(), "UTF-8")
                                + "&path=" + URLEncoder.encode(CollectionsKt.joinToString(CollectionsKt.plus(path, entryName),
                                "/", "", "", -1, "...", null), "UTF-8");
                        items.add(MapsKt.mapOf(new Pair("name", entryName), new Pair("directory", directory),
                                new Pair("bytes", bytes), new Pair("downloadPath", downloadPath)));
                    }
                    // The response echoes the requested path segments.
                    result = MapsKt.mapOf(new Pair("items", items), new Pair("hasMore", slice.hasMore), new Pair("path", path));
                } else {
                    String fileName = (String) CollectionsKt.last(path);
                    boolean found = false;
                    for (RecordingEntry entry : (List<RecordingEntry>) current.list()) {
                        if (Objects.equals(entry.name, fileName) && !entry.directory && !entry.hidden) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    StorageFile file = current.file(fileName);
                    long offset = args.get("offset").getAsLong();
                    int length = args.get("length").getAsInt();
                    // offset may equal the file length, which yields empty data with eof true,
                    // while a negative offset or one past the end is rejected. length is not
                    // checked here: zero or a negative value skips the read loop and returns empty
                    // data.
                    if (0L > offset || offset > file.length()) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    byte[] data;
                    try (InputStream stream = file.openAt(offset)) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        // Reads in chunks of at most 8192 bytes until length bytes are gathered or
                        // the stream ends, calling the task before each chunk. For length 20000,
                        // the chunks requested are 8192, 8192 and 3616; a short read simply loops
                        // again.
                        while (out.size() < length) {
                            task.call();
                            int read = stream.read(buffer, 0, Math.min(8192, length - out.size()));
                            if (read < 0) {
                                break;
                            }
                            out.write(buffer, 0, read);
                        }
                        data = out.toByteArray();
                    }
                    // nextOffset is where the caller resumes, and eof becomes true once that
                    // position reaches the file length. For example, a 10000-byte file read from
                    // offset 8000 with length 4096 returns 2000 bytes, nextOffset 10000 and eof
                    // true. The data is Base64 without line breaks.
                    result = MapsKt.mapOf(new Pair("data", Base64.encodeToString(data, Base64.NO_WRAP)),
                            new Pair("total", file.length()), new Pair("nextOffset", data.length + offset),
                            new Pair("eof", offset + data.length >= file.length()));
                }
            } finally {
                // Close the opened directories innermost first.
                ListIterator iterator = opened.listIterator(opened.size());
                while (iterator.hasPrevious()) {
                    ((FileStore) iterator.previous()).close();
                }
            }
        }
        // The task is called again after the stores are closed, and then the recording is marked
        // as accessed. A request that threw earlier never reaches this point.
        task.call();
        recordings.markAccessed(CollectionsKt.listOf(recording), RequestAudience.REMOTE);
        return gson.toJsonTree(result);
    }

    /**
     * Flattens a rule view into a map. scheduleLabel and nextLabel are texts built by
     * RecordingRules with the host context, and nextStartMs may be null.
     */
    public final Map ruleToMap(RuleView scheduled) {
        RecordingRule rule = scheduled.rule;
        Pair id = new Pair("id", rule.getId());
        Pair sourceId = new Pair("sourceId", rule.getChannel().getSourceId());
        Pair channelId = new Pair("channelId", rule.getChannel().getChannelId());
        Pair channel = new Pair("channel", rule.getChannel().getChannelName());
        Pair title = new Pair("title", rule.getTitle());
        Pair days = new Pair("days", rule.getDays());
        Pair time = new Pair("time", rule.getTime());
        Pair zone = new Pair("zone", rule.getZone());
        Pair firstDate = new Pair("firstDate", rule.getFirstDate());
        Pair minutes = new Pair("minutes", rule.getMinutes());
        Pair enabled = new Pair("enabled", rule.getEnabled());
        Pair revision = new Pair("revision", rule.getRevision());
        Context context = this.host.context;
        Pair scheduleLabel = new Pair("scheduleLabel", RecordingRules.describeRecordingTime(context, rule));
        Long nextStartMs = scheduled.nextStartMs;
        Pair nextStart = new Pair("nextStartMs", nextStartMs);
        String nextLabel = RecordingRules.describeRecordingRule(context, rule, nextStartMs);
        return MapsKt.mapOf(id, sourceId, channelId, channel, title, days, time, zone, firstDate, minutes, enabled,
                revision, scheduleLabel, nextStart, new Pair("nextLabel", nextLabel));
    }

    /**
     * Converts a recording to its JSON map. kind, state and storageKind are sent as enum names,
     * and revision comes from RecordingProvider.revisionOf.
     */
    public final Map recordingToMap(TvTask recording) {
        Pair id = new Pair("id", recording.getId());
        Pair title = new Pair("title", recording.getTitle());
        Pair sourceId = new Pair("sourceId", recording.getChannel().getSourceId());
        Pair channelId = new Pair("channelId", recording.getChannel().getChannelId());
        Pair channel = new Pair("channel", recording.getChannel().getChannelName());
        Pair kind = new Pair("kind", recording.getKind().name());
        Pair state = new Pair("state", recording.getState().name());
        Pair startMs = new Pair("startMs", recording.getStartMs());
        Pair endMs = new Pair("endMs", recording.getEndMs());
        Pair bytes = new Pair("bytes", recording.getBytes());
        String mediaPath = recording.getMediaPath();
        // hasMedia is false for a null, empty or whitespace-only media path.
        Pair hasMedia = new Pair("hasMedia", !(mediaPath == null || StringsKt.isBlank(mediaPath)));
        Pair ruleId = new Pair("ruleId", recording.getRuleId());
        Pair revision = new Pair("revision", RecordingProvider.revisionOf(recording));
        RecordingDestination storage = recording.getStorage();
        MediaSourceType storageKind;
        // A recording with no storage, or with storage that has no kind, is reported as LOCAL.
        if (storage == null || (storageKind = storage.getKind()) == null) {
            storageKind = MediaSourceType.LOCAL;
        }
        return MapsKt.mapOf(id, title, sourceId, channelId, channel, kind, state, startMs, endMs, bytes, hasMedia,
                ruleId, revision, new Pair("storageKind", storageKind.name()));
    }
}
