/*
 * Acts as a four-argument function with two behaviours, chosen by mode at construction. Mode 0
 * completes a feed download: it hands the body stream to the fetcher and stores a FetchResult
 * carrying the response's etag and last-modified headers in the wrapper. Any other mode routes one
 * agent method call for a client session. It first checks that the key revision is not revoked,
 * then picks a route. operations.execute queues a tool as a background job in a bounded,
 * per-client deduplicated index. Registered read-only tools run directly. Channel find and play,
 * guide methods, search scopes, the now/next guide and recordings methods each have their own
 * branch, and anything else goes to handleCall. Because owner and task are untyped and cast inside
 * invoke, the objects given to the constructor must match the mode.
 */
package app.core;

import android.content.Context;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.IndexedValue;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class ToolDispatcher implements Function4 {
    /**
     * 0 selects the feed-completion branch of invoke, and any other value selects agent dispatch.
     */
    public final int mode;
    /**
     * Cast in invoke to Wrapper in mode 0 and to TaskStatusHandler otherwise, so a mismatched
     * object fails with ClassCastException only when invoke runs.
     */
    public final Object owner;
    /**
     * Cast in invoke to EpgFeedFetcher in mode 0 and to TaskRunner7, the session, otherwise.
     */
    public final Object task;

    /** Runs one agent method for a client session: the client, the method, its arguments and the key's revision. */
    public final Object dispatch(String client, String method, JsonObject args, String revision) {
        return invoke(client, method, args, revision);
    }

    public ToolDispatcher(Object owner, Object task, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // In mode 0, obj is the response body and obj4 the header map, while obj2 and obj3 are
        // ignored. The header keys are looked up in lower case, and a header that is absent yields
        // null in the result.
        if (this.mode == 0) {
            Wrapper responseRef = (Wrapper) this.owner;
            EpgFeedFetcher fetcher = (EpgFeedFetcher) this.task;
            Map responseHeaders = (Map) obj4;
            String etag = (String) responseHeaders.get("etag");
            String lastModified = (String) responseHeaders.get("last-modified");
            // The stream is converted before the result is stored, so if convert throws, the
            // wrapper keeps its previous value.
            fetcher.convert((InputStream) obj);
            Unit unit = Unit.INSTANCE;
            responseRef.value = new FetchResult(false, etag, lastModified, unit);
            return unit;
        }
        TaskStatusHandler taskStatusHandler = (TaskStatusHandler) this.owner;
        TaskRunner7 session = (TaskRunner7) this.task;
        String client = (String) obj;
        String method = (String) obj2;
        JsonObject args = (JsonObject) obj3;
        String revision = (String) obj4;
        // Each of the four checks throws for a null argument before any work or revocation check
        // happens.
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(args, "args");
        Intrinsics.checkNotNullParameter(revision, "revision");
        AgentController agentController = taskStatusHandler.agent;
        // Runs before every route, so a revoked session fails before any permission check, job
        // creation or data access.
        agentController.checkRevoked(session, revision);
        JsonElement result;
        // Queues the named tool as a background job and immediately returns its job id and state,
        // instead of the tool's result.
        if (method.equals("operations.execute")) {
            // If "operation" is absent, args.get returns null and getAsString throws. An unknown
            // tool name is reported as unsupported_method.
            Tool tool = ToolRegistry.findTool(args.get("operation").getAsString());
            if (tool == null) {
                throw new IllegalStateException("unsupported_method");
            }
            // A missing "arguments" object gives null here, which the not-null check below turns
            // into an exception before validation.
            JsonObject arguments = args.getAsJsonObject("arguments");
            ToolSchema toolSchema = tool.schema;
            Intrinsics.checkNotNull(arguments);
            // Schema validation happens before the permission check, so malformed arguments are
            // rejected even for callers who lack the permission.
            ArgumentValidator.validate(toolSchema, arguments, "arguments");
            // The operation is marked as writing exactly when the tool is not read-only, and
            // enforce is checked before anything is queued.
            PermissionOperation permissionOperation = new PermissionOperation(tool.permission, !tool.readOnly);
            agentController.enforce(permissionOperation);
            // progressTask is called once below before the lock is taken, and is also handed to
            // the queued job. runTask bundles the tool with its validated arguments.
            SubtitleTask progressTask = new SubtitleTask(agentController, session, revision, tool.permission, 0);
            ChannelTaskHolder channelTaskHolder = agentController.jobs;
            String requestId = CommonUtils.parseJsonField("requestId", "getAsString(...)", args);
            DispatchTask6 dispatchTask6 = new DispatchTask6(2, agentController, permissionOperation);
            SubtitleTask runTask = new SubtitleTask(agentController, tool, arguments, progressTask, 1);
            channelTaskHolder.getClass();
            progressTask.call();
            // The intent is a SHA-256 hex digest of the tool name plus the arguments' JSON text. A
            // retry with the same requestId and identical arguments returns the existing job's
            // status, while the same requestId with different arguments raises request_conflict.
            String intentKey = CommonUtils3.sha256Hex(tool.name + ":" + arguments);
            // Pruning, the duplicate lookup, the capacity check and the insertion all run under
            // the index's monitor, so two concurrent requests cannot both pass the checks and
            // exceed the limits.
            synchronized ((LinkedHashMap) channelTaskHolder.index) {
                // First drops the entries that the ActionFunction predicate selects, so they
                // neither count toward the limit nor match as duplicates.
                CollectionsKt.removeAll(((LinkedHashMap) channelTaskHolder.index).entrySet(), new ActionFunction(2, channelTaskHolder));
                Map.Entry entry = null;
                Iterator it = ((LinkedHashMap) channelTaskHolder.index).entrySet().iterator();
                // Request ids are scoped per client: only a job with both the same client and the
                // same requestId counts as a repeat.
                while (it.hasNext()) {
                    Map.Entry next = (Map.Entry) it.next();
                    if (Intrinsics.areEqual(((ClientJob) next.getValue()).client, client) && ((ClientJob) next.getValue()).request.equals(requestId)) {
                        entry = next;
                        break;
                    }
                }
                if (entry != null) {
                    if (Intrinsics.areEqual(((ClientJob) entry.getValue()).intent, intentKey)) {
                        return channelTaskHolder.getJobStatus(client, (String) entry.getKey());
                    }
                    throw new IllegalStateException("request_conflict");
                }
                // The limit is 32 jobs. LinkedHashMap iterates in insertion order, so the oldest
                // finished read-only job (positive done) is evicted. At most one job goes per
                // call, and running or writing jobs are never removed.
                if (((LinkedHashMap) channelTaskHolder.index).size() >= 32) {
                    // Make room by dropping a finished read-only job
                    Map.Entry entry2 = null;
                    Iterator it2 = ((LinkedHashMap) channelTaskHolder.index).entrySet().iterator();
                    while (it2.hasNext()) {
                        Map.Entry next2 = (Map.Entry) it2.next();
                        if (((ClientJob) next2.getValue()).done > 0L && ((ClientJob) next2.getValue()).operation.readOnly) {
                            entry2 = next2;
                            break;
                        }
                    }
                    if (entry2 != null) {
                        ((LinkedHashMap) channelTaskHolder.index).remove(entry2.getKey());
                    }
                }
                // Still full after eviction means 32 jobs remain that cannot be evicted, so the
                // 33rd request gets busy.
                if (((LinkedHashMap) channelTaskHolder.index).size() >= 32) {
                    throw new IllegalStateException("busy");
                }
                String jobId = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(jobId, "toString(...)");
                // The job is recorded before it is submitted, so the running task can find it
                // under jobId.
                ClientJob clientJob = new ClientJob(client, requestId, intentKey, tool, progressTask);
                ((LinkedHashMap) channelTaskHolder.index).put(jobId, clientJob);
                try {
                    // Tools named in asyncToolNames run on the source executor and every other
                    // tool runs on lookup.
                    Executor executor = (ExecutorService) (AgentToolRouter.asyncToolNames.contains(tool.name) ? channelTaskHolder.source : channelTaskHolder.lookup);
                    executor.execute(new MediaDownloadTask(progressTask, dispatchTask6, clientJob, runTask, channelTaskHolder, jobId, tool, 0));
                } catch (RejectedExecutionException unused) {
                    ((LinkedHashMap) channelTaskHolder.index).remove(jobId);
                    throw new IllegalStateException("busy");
                }
                // Returns the job id with the state as it stands at submission. The monitor is
                // released as the method returns.
                Codec gson = new Codec();
                return gson.toJsonTree(MapsKt.mapOf(new Pair("jobId", jobId), new Pair("state", clientJob.state)));
            }
        }
        Set supportedMethods = RecordingsRpcHandler.supportedMethods;
        // Methods in none of the five known families are first tried as registered tools. Members
        // of any family are handled in the else branch under the agent_control permission.
        if (!supportedMethods.contains(method) && !MethodRegistry.methods.containsKey(method) && !ChannelApi.SUPPORTED_METHODS.contains(method) && !SearchTool.SCOPES.contains(method) && !GuideApi.METHODS.contains(method)) {
            Tool tool = ToolRegistry.findTool(method);
            if (tool != null) {
                // A tool that is not read-only is not run on this path. The call falls through to
                // handleCall, so writing tools are only executed via operations.execute.
                if (!tool.readOnly) {
                    tool = null;
                }
                if (tool != null) {
                    PermissionOperation permissionOperation = new PermissionOperation(tool.permission, !tool.readOnly);
                    agentController.enforce(permissionOperation);
                    MultiTask multiTask = agentController.multiTask;
                    String permission = tool.permission;
                    // Read-only tools run synchronously, with a progress task tied to the tool's
                    // own permission rather than agent_control.
                    return multiTask.dispatchRequest(tool, args, new SubtitleTask(agentController, session, revision, permission, 0));
                }
            }
            // Any method that is neither a family member nor a read-only tool is handled by
            // handleCall, and its value is returned at the end.
            result = agentController.handleCall(client, method, args);
        } else {
            // The write flag is set only for recordings methods outside readMethods. Channel,
            // guide and search methods are always enforced as reads. For example, a recordings
            // method missing from readMethods enforces Control(true).
            boolean z = supportedMethods.contains(method) && !RecordingsRpcHandler.readMethods.contains(method);
            agentController.enforce(new Control(z));
            SubtitleTask progressTask = new SubtitleTask(agentController, session, revision, "agent_control", 0);
            Set channelMethods = ChannelApi.SUPPORTED_METHODS;
            if (channelMethods.contains(method)) {
                ChannelApi channelApi = new ChannelApi(agentController.backend.channelAccess());
                DispatchFunction2 dispatchFunction2 = new DispatchFunction2(0, agentController, client);
                if (!channelMethods.contains(method)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                // channels.find lists matching channels without playing anything. sourceId is
                // optional and dropped when blank.
                if (method.equals("channels.find")) {
                    CacheResult cacheResult = (CacheResult) new SearchOrKeyAction(channelApi, 20, progressTask)
                            .invoke(CommonUtils.parseJsonField("query", "getAsString(...)", args), QueryParams.nonBlankArg("sourceId", args));
                    Codec codec = QueryParams.helper;
                    ArrayList hits = (ArrayList) cacheResult.channels;
                    ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(hits, 10));
                    int size = hits.size();
                    for (int i = 0; i < size; i++) {
                        items.add(QueryParams.toParams((ChannelHit) hits.get(i)));
                    }
                    // The reply reports truncation if either flag of the cache result is set, and
                    // it always marks the results as cache-only.
                    Boolean truncated = cacheResult.truncated || cacheResult.cut;
                    result = codec.toJsonTree(MapsKt.mapOf(new Pair("items", items), new Pair("truncated", truncated), new Pair("cachedOnly", Boolean.TRUE)));
                } else {
                    // Every other channel method is treated as play. It accepts either both ids
                    // without a query, or a query optionally narrowed by sourceId.
                    SearchOrKeyAction searchOrKeyAction = new SearchOrKeyAction(channelApi, 10, progressTask);
                    NoMatch noMatch = NoMatch.INSTANCE;
                    Codec codec = PlaybackResultBuilder.gson;
                    String query = QueryParams.nonBlankArg("query", args);
                    String sourceId = QueryParams.nonBlankArg("sourceId", args);
                    String channelId = QueryParams.nonBlankArg("channelId", args);
                    // With no query and both ids given, the channel is played directly without any
                    // search. For example, sourceId "s" and channelId "c" play that exact pair.
                    if (query == null && sourceId != null && channelId != null) {
                        result = PlaybackResultBuilder.buildPlayedResult((JsonObject) dispatchFunction2.invoke(sourceId, channelId), null, sourceId, channelId);
                    } else {
                        // Rejects a request that has no query and lacks an id, and a query
                        // combined with a channelId.
                        if (query == null || channelId != null) {
                            throw new InvalidArgumentException("",
                                    "Give query (a channel name), or sourceId and channelId from orbit_channels.");
                        }
                        CacheResult cacheResult = (CacheResult) searchOrKeyAction.invoke(query, sourceId);
                        ArrayList hits = (ArrayList) cacheResult.channels;
                        boolean stale = cacheResult.truncated;
                        // ranked holds score and hit pairs. Entries whose score equals that of the
                        // first pair form the best set.
                        List ranked = NameMatcher.rank(query, hits, ChannelNameSelector.INSTANCE);
                        MatchOutcome outcome;
                        if (ranked.isEmpty()) {
                            outcome = noMatch;
                        } else {
                            // Keep only the entries that share the best score
                            ArrayList best = new ArrayList();
                            Iterator it = ranked.iterator();
                            while (it.hasNext()) {
                                Object next = it.next();
                                if (Intrinsics.areEqual(((Pair) next).getFirst(), ((Pair) CollectionsKt.first(ranked)).getFirst())) {
                                    best.add(next);
                                }
                            }
                            // Exactly one top-scoring hit is a single match. A tie offers up to 10
                            // of all ranked hits, not only the tied ones. For example, a two-way
                            // tie among 15 ranked hits yields 10 candidates.
                            if (best.size() == 1) {
                                outcome = new SingleMatch(((Pair) CollectionsKt.single(best)).getSecond());
                            } else {
                                ArrayList candidates = new ArrayList(CollectionsKt.collectionSizeOrDefault(ranked, 10));
                                Iterator it2 = ranked.iterator();
                                while (it2.hasNext()) {
                                    candidates.add(((Pair) it2.next()).getSecond());
                                }
                                outcome = new AmbiguousMatch(CollectionsKt.take(candidates, 10));
                            }
                        }
                        if (outcome instanceof SingleMatch) {
                            // Even a single match is not played when the search stopped early.
                            // Instead the first 10 hits are returned as candidates, with reason
                            // too_many.
                            if (stale) {
                                Iterable shown = CollectionsKt.take(hits, 10);
                                ArrayList candidates = new ArrayList(CollectionsKt.collectionSizeOrDefault(shown, 10));
                                for (ChannelHit channelHit : (Iterable<ChannelHit>) shown) {
                                    candidates.add(QueryParams.toParams(channelHit));
                                }
                                result = codec.toJsonTree(MapsKt.mapOf(new Pair("played", Boolean.FALSE), new Pair("reason", "too_many"), new Pair("candidates", candidates),
                                        new Pair("next",
                                        "More channels matched than were read. Use a longer name, or call again with the sourceId and channelId of one candidate.")));
                            } else {
                                ChannelHit channelHit = (ChannelHit) ((SingleMatch) outcome).value;
                                // A single, complete match plays by the hit's own ids, and the
                                // reply includes the hit details.
                                result = PlaybackResultBuilder.buildPlayedResult((JsonObject) dispatchFunction2.invoke(channelHit.sourceId, channelHit.channelId), channelHit, channelHit.sourceId, channelHit.channelId);
                            }
                        } else if (outcome instanceof AmbiguousMatch) {
                            Iterable matches = ((AmbiguousMatch) outcome).candidates;
                            ArrayList candidates = new ArrayList(CollectionsKt.collectionSizeOrDefault(matches, 10));
                            for (ChannelHit channelHit : (Iterable<ChannelHit>) matches) {
                                candidates.add(QueryParams.toParams(channelHit));
                            }
                            result = codec.toJsonTree(MapsKt.mapOf(new Pair("played", Boolean.FALSE), new Pair("reason", "ambiguous"), new Pair("candidates", candidates),
                                    new Pair("next",
                                    "Call orbit_play_channel again with the sourceId and channelId of the one you want.")));
                        } else {
                            // Any outcome kind other than the three handled ones throws
                            // FormattedException.
                            if (!outcome.equals(noMatch)) {
                                throw new FormattedException(false);
                            }
                            // With no match, a truncated search reports incomplete, because unread
                            // playlists might hold the channel. Otherwise the reply is not_found.
                            if (stale) {
                                result = codec.toJsonTree(MapsKt.mapOf(new Pair("played", Boolean.FALSE), new Pair("reason", "incomplete"),
                                        new Pair("candidates", CollectionsKt.emptyList()),
                                        new Pair("next",
                                        "The search stopped before every playlist was read, so the channel may still exist. List the playlists with orbit_call {tool:\"orbit_recording_sources\",arguments:{page:0}} and call again with query and one sourceId.")));
                            } else {
                                result = codec.toJsonTree(MapsKt.mapOf(new Pair("played", Boolean.FALSE), new Pair("reason", "not_found"),
                                        new Pair("candidates", CollectionsKt.emptyList()),
                                        new Pair("next",
                                        "Try a shorter or different name, or list channels with orbit_channels.")));
                            }
                        }
                    }
                }
            } else if (MethodRegistry.methods.containsKey(method)) {
                // Guide methods, search scopes, the now/next guide and recordings return directly
                // and skip the final return.
                return new GuideMethods(agentController.backend.channelAccess(), agentController.backend.guideRepository()).handle(method, args, progressTask);
            } else if (SearchTool.SCOPES.contains(method)) {
                EpgSearch epgSearch = (EpgSearch) agentController.backend.epgSearch.getValue();
                return new SearchTool(epgSearch, new ActionFunction(1, agentController)).search(args, progressTask);
            } else if (GuideApi.METHODS.contains(method)) {
                // Builds a now/next listing for favourite and saved channels over a window
                // starting now.
                GuideApi guideApi = new GuideApi(agentController.backend.channelAccess(), agentController.backend.guideRepository());
                // hours is optional. Without it the window is 2 hours and no programme list is
                // included. With it, for example hours=3, the end is now + 10,800,000 ms and up to
                // 12 programmes per channel are listed.
                JsonElement hoursElement = args.get("hours");
                Integer hours;
                if (hoursElement != null) {
                    hours = Integer.valueOf(hoursElement.getAsInt());
                } else {
                    hours = null;
                }
                // progressTask is called before the channel lookup and again after the programme
                // lookup.
                progressTask.call();
                long now = System.currentTimeMillis();
                int hourCount = hours != null ? hours.intValue() : 2;
                GuideTimeSpan guideTimeSpan = new GuideTimeSpan(now, hourCount * 3600000L + now);
                ChannelAccess channelAccess = guideApi.access;
                ChannelAccessPolicy settings = channelAccess.buildSettings();
                RequestAudience requestAudience = RequestAudience.REMOTE;
                // At most the first 1000 favourite ids are loaded, then filtered to channels
                // playable for a remote audience.
                ArrayList preferred = channelAccess.findPlayablePairs(settings, channelAccess.library.getDatabase().getChannelsByIds(CollectionsKt.take(channelAccess.favorites.loadFavorites(), 1000)).values(), requestAudience);
                ArrayList ordered = channelAccess.findPlayablePairs(settings, channelAccess.savedChannels(settings).channels, requestAudience);
                ArrayList preferredKeyList = new ArrayList(CollectionsKt.collectionSizeOrDefault(preferred, 10));
                int size = preferred.size();
                for (int i = 0; i < size; i++) {
                    preferredKeyList.add(ChannelKeys.keyOf((ChannelHolder) preferred.get(i)));
                }
                Set preferredKeys = CollectionsKt.toSet(preferredKeyList);
                // Source ids are collected in favourite order. distinct plus withIndex gives each
                // source its first-seen position, so favourites from sources A, B, A map to A=0
                // and B=1.
                ArrayList sourceIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(preferred, 10));
                for (int i = 0; i < size; i++) {
                    sourceIds.add(((ChannelHolder) preferred.get(i)).channel.getSourceId());
                }
                Iterable indexedSources = CollectionsKt.withIndex(CollectionsKt.distinct(sourceIds));
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(indexedSources, 10));
                int initialCapacity = capacity < 16 ? 16 : capacity;
                LinkedHashMap sourceOrder = new LinkedHashMap(initialCapacity);
                Iterator iterator = indexedSources.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    IndexedValue indexed = (IndexedValue) iterator.next();
                    sourceOrder.put(indexed.getValue(), indexed.getIndex());
                }
                // Favourites are sorted by their source's position first, then by the second key
                // from MappingFunction.
                List sortedPreferred = CollectionsKt.sortedWith(preferred, ComparisonsKt.compareBy(new Function1[]{new LabelMapper(sourceOrder, 3), new MappingFunction(20)}));
                ArrayList orderedPreferred = new ArrayList();
                int orderedSize = ordered.size();
                for (int i = 0; i < orderedSize; i++) {
                    Object holder = ordered.get(i);
                    // Keeps the saved-channel order, restricted to channels that are favourites.
                    if (preferredKeys.contains(ChannelKeys.keyOf((ChannelHolder) holder))) {
                        orderedPreferred.add(holder);
                    }
                }
                // Concatenates favourites in saved order, then the remaining favourites by source
                // order, then all saved channels. Deduplicating by channel key keeps the first
                // occurrence, so favourites lead and each channel appears once.
                ArrayList merged = (ArrayList) CollectionsKt.plus(CollectionsKt.plus(orderedPreferred, sortedPreferred), ordered);
                HashSet seenKeys = new HashSet();
                ArrayList unique = new ArrayList();
                int mergedSize = merged.size();
                for (int i = 0; i < mergedSize; i++) {
                    Object holder = merged.get(i);
                    if (seenKeys.add(ChannelKeys.keyOf((ChannelHolder) holder))) {
                        unique.add(holder);
                    }
                }
                // Only the first GuideApi.ORDER channels are shown, and each one is flagged as
                // favourite or not.
                Iterable shown = CollectionsKt.take(unique, GuideApi.ORDER);
                ArrayList entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(shown, 10));
                for (ChannelHolder channelHolder : (Iterable<ChannelHolder>) shown) {
                    entries.add(new ChannelEntry(channelHolder, preferredKeys.contains(ChannelKeys.keyOf(channelHolder))));
                }
                GuideRepository guideRepository = guideApi.guide;
                ArrayList channels = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
                int entriesSize = entries.size();
                for (int i = 0; i < entriesSize; i++) {
                    channels.add(((ChannelEntry) entries.get(i)).holder.channel);
                }
                // Programmes for all shown channels are fetched in one call and keyed by channel
                // id. A channel with no entry gets an empty list.
                LinkedHashMap programmesByChannel = guideRepository.groupProgrammesForChannels(channels, guideTimeSpan, RequestAudience.REMOTE);
                progressTask.call();
                ArrayList groups = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
                for (int i = 0; i < entriesSize; i++) {
                    ChannelEntry channelEntry = (ChannelEntry) entries.get(i);
                    List programmes = (List) programmesByChannel.get(channelEntry.holder.channel.getId());
                    if (programmes == null) {
                        programmes = CollectionsKt.emptyList();
                    }
                    groups.add(new ItemGroup(channelEntry, programmes));
                }
                DateTimeFormatter dateTimeFormatter = ProgrammeFormat.timeFormat;
                ZoneId zoneIdSystemDefault = ZoneId.systemDefault();
                Intrinsics.checkNotNullExpressionValue(zoneIdSystemDefault, "systemDefault(...)");
                long endMs = guideTimeSpan.endMs;
                long startMs = guideTimeSpan.startMs;
                ArrayList channelMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(groups, 10));
                int groupsSize = groups.size();
                for (int i = 0; i < groupsSize; i++) {
                    ItemGroup itemGroup = (ItemGroup) groups.get(i);
                    List items = itemGroup.items;
                    ChannelEntry channelEntry = itemGroup.header;
                    // Now and next are taken from all of the channel's programmes, whether or not
                    // hours was given.
                    NowNext nowNext = Schedules.findNowNext(now, Schedules.prepare(items));
                    Map programmesMap;
                    if (hours == null) {
                        programmesMap = MapsKt.emptyMap();
                    } else {
                        Iterable sortedItems = CollectionsKt.sortedWith(items, new SortComparator(20));
                        ArrayList inRange = new ArrayList();
                        for (Object item : sortedItems) {
                            Programme programme = (Programme) item;
                            // A programme is listed only if it starts inside the half-open window,
                            // so one already running at startMs is excluded from the list.
                            if (programme.getStart() >= startMs && programme.getStart() < endMs) {
                                inRange.add(item);
                            }
                        }
                        HashSet seenProgrammes = new HashSet();
                        ArrayList distinct = new ArrayList();
                        int inRangeSize = inRange.size();
                        for (int k = 0; k < inRangeSize; k++) {
                            Object item = inRange.get(k);
                            Programme programme = (Programme) item;
                            // Duplicates with the same title, start and end are dropped, keeping
                            // the first in sorted order.
                            if (seenProgrammes.add(CollectionsKt.listOf(programme.getTitle(), programme.getStart(), programme.getEnd()))) {
                                distinct.add(item);
                            }
                        }
                        Iterable limited = CollectionsKt.take(distinct, 12);
                        ArrayList programmeMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(limited, 10));
                        for (Programme programme : (Iterable<Programme>) limited) {
                            programmeMaps.add(ProgrammeFormat.toProgrammeMap(programme, zoneIdSystemDefault, 200));
                        }
                        programmesMap = MapsKt.mapOf(new Pair("programmes", programmeMaps));
                    }
                    ChannelHolder holder = channelEntry.holder;
                    Channel channel = holder.channel;
                    String source = holder.source.getName();
                    Map channelMap = QueryParams.toParams(new ChannelHit(channel.getSourceId(), channel.getId(), channel.getName(), channel.getGroup(), source, channel.getArchiveDays()));
                    Boolean favorite = channelEntry.favorite;
                    Programme current = nowNext.now;
                    LinkedHashMap currentMap = current != null ? ProgrammeFormat.toProgrammeMap(current, zoneIdSystemDefault, 200) : null;
                    Programme upcoming = nowNext.next;
                    LinkedHashMap upcomingMap = upcoming != null ? ProgrammeFormat.toProgrammeMap(upcoming, zoneIdSystemDefault, 200) : null;
                    // The channel fields come first, then favourite, now and next, then the
                    // programme list when hours was given.
                    LinkedHashMap channelInfo = new LinkedHashMap(MapsKt.plus(MapsKt.plus(channelMap, MapsKt.mapOf(new Pair("favorite", favorite), new Pair("now", currentMap), new Pair("next", upcomingMap))), programmesMap));
                    // Follow contiguous programmes from the range start to see whether the guide covers it
                    long coveredUntil = startMs;
                    // Programmes that end before the covered point leave it unchanged through max.
                    // With a window of 10:00 to 12:00 and programmes 09:30–11:00 and 11:00–12:30,
                    // coverage reaches 12:30 and the guide is saved. A gap from 11:00 to 11:15
                    // stops the walk at 11:00, giving none.
                    Iterator byStart = CollectionsKt.sortedWith(items, new SortComparator(18)).iterator();
                    while (byStart.hasNext()) {
                        Programme programme = (Programme) byStart.next();
                        if (programme.getStart() > coveredUntil) {
                            break;
                        }
                        coveredUntil = Math.max(coveredUntil, programme.getEnd());
                    }
                    String guideState = coveredUntil >= endMs ? "saved" : "none";
                    channelMaps.add(MapsKt.plus(channelInfo, new Pair("guide", guideState)));
                }
                // Set when any shown channel's guide fails to cover the window. It drives the
                // incomplete flag and selects NONE_HINT over SAVED_HINT.
                boolean z2 = false;
                int channelMapsSize = channelMaps.size();
                for (int i = 0; i < channelMapsSize; i++) {
                    if (Intrinsics.areEqual(((Map) channelMaps.get(i)).get("guide"), "none")) {
                        z2 = true;
                        break;
                    }
                }
                // The reported date is the local date of the window start in the system time zone.
                ZonedDateTime zonedDateTime = Instant.ofEpochMilli(startMs).atZone(zoneIdSystemDefault);
                Codec codec = HttpResponse.defaultConfig;
                String zoneId = zoneIdSystemDefault.getId();
                String date = zonedDateTime.toLocalDate().toString();
                Map range = MapsKt.mapOf(new Pair("date", date), new Pair("from", ProgrammeFormat.formatTime(startMs, zoneIdSystemDefault)),
                        new Pair("to", ProgrammeFormat.formatTime(endMs, zoneIdSystemDefault)), new Pair("fromMs", Long.valueOf(startMs)), new Pair("toMs", Long.valueOf(endMs)));
                // An empty channel list takes precedence over both coverage hints.
                String next = channelMaps.isEmpty()
                        ? "The viewer has no favourite or recently watched channels. Find a programme with orbit_search {query}, or a channel with orbit_channels {query}."
                        : z2 ? GuideApi.NONE_HINT : GuideApi.SAVED_HINT;
                return codec.toJsonTree(MapsKt.linkedMapOf(new Pair("timezone", zoneId), new Pair("window", range), new Pair("channels", channelMaps), new Pair("incomplete", Boolean.valueOf(z2)), new Pair("next", next)));
            } else {
                MultiTask multiTask2 = agentController.multiTask;
                multiTask2.getClass();
                // The remaining family, recordings methods, runs through RecordingsRpcHandler,
                // with the arguments converted into the other Gson form and the result converted
                // back.
                return GsonBridge.fromGson(new RecordingsRpcHandler(new AppContextHolder(LocaleContexts.wrap((Context) multiTask2.source, null), 0), ((AppComponent) multiTask2.target).getRecordingProvider()).invoke(method, GsonBridge.toGson(args), progressTask));
            }
        }
        // Only the handleCall route and the two channel routes reach this return.
        return result;
    }
}
