/*
 * Routes agent tool calls by name to the app's channel, catalogue, guide, recording and storage
 * services, and returns each answer as a Gson tree. dispatch first checks cancellation and the
 * parental lock, then builds one map or list for the named tool, checks cancellation again, and
 * only then runs a deferred side effect that the branch may have queued. List answers register
 * their objects in the shared HandleRegistry, and later calls pass those handles back to name a
 * channel or catalogue item. The companion holds the tool schemas that describe the arguments
 * dispatch reads, and the set of tools run as background jobs.
 */
package app.core

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.IOException

/**
 * Holds only service references plus one mapper. Each dispatch call builds its own local state, so
 * nothing here changes between calls except through the services and the shared handle registry.
 */
class AgentToolRouter(
    @JvmField
    val context: Context,
    val repository: TvRepository,
    val channels: ChannelAccess,
    @JvmField
    val guide: GuideRepository,
    val parental: ParentalGate,
    val recordings: RecordingProvider,
    val catalogue: CatalogueService,
    val storage: RecordingStore,
    val handles: HandleRegistry,
) {
    /**
     * Built once over the same handle registry and catalogue as the router, so every tool that
     * emits catalogue items shares this one mapper.
     */
    val itemMapper = PayloadBuilder(handles, catalogue)
    // The day lookup the programme-bookmark store finds a programme with: ActionFunction kind 14,
    // the guide's stored programmes of a GuideQuery for the REMOTE audience.
    val deferredRefresh = ActionFunction(14, this)

    /**
     * The router over the app's own services, as the agent server builds it for the tools it
     * serves locally (MultiTask), with the server's handles.
     */
    constructor(context: Context, backend: AppComponent, handles: HandleRegistry) : this(
        context,
        backend.getSourceRepository(),
        backend.getChannelAccess(),
        backend.getGuideRepository(),
        backend.getParentalGate(),
        backend.getRecordingProvider(),
        backend.getCatalogueService(),
        backend.getRecordingStore(),
        handles,
    )

    /**
     * Failures surface as exceptions rather than error maps: IllegalStateException for the codes
     * "parental_locked", "invalid_handle", "source_disabled" and "unsupported_method", and
     * IllegalArgumentException from require or ItemType.valueOf. A missing argument makes Gson's
     * get return null, so the first asString or asInt on it throws.
     */
    @Throws(IOException::class, ProviderException::class)
    fun dispatch(
        name: String,
        args: JsonObject,
        cancellation: ResultTask
    ): JsonElement {
        // Checked before anything else, so a call cancelled before it starts does no work and
        // fails without reaching the lock check.
        cancellation.throwIfCancelled()
        // The tool name is matched by prefix. For example, "catalog.page" and "library.tree" are
        // refused while the gate is locked, but "channels.list", "reminders.*", "recording.*" and
        // "tasks.list" are not gated here.
        if ((name.startsWith("catalog.") || name.startsWith("library.") || name.startsWith("watchlist.") ||
                name.startsWith("programme-bookmarks.") || name == "watched.set") && !parental.isUnlocked()
        ) {
            throw IllegalStateException("parental_locked")
        }
        // Both values are fixed to REMOTE, so every service call made from this method sees the
        // remote audience.
        val gate = SearchAudienceMode.REMOTE
        val audience = RequestAudience.REMOTE
        // Runs only after the call has produced its result.
        var afterSuccess: () -> Unit = {}

        // Looks the source up for the remote gate. An unknown id gives an empty list, so the
        // deferred rememberSources call then gets nothing. Because afterSuccess is replaced on
        // each assignment, only the last queued side effect runs.
        fun rememberSource(sourceId: String) {
            val sources = listOfNotNull(catalogue.locateSource(sourceId, gate))
            afterSuccess = { repository.rememberSources(sources, gate) }
        }

        // Loads the task named by "id" with its channel, and queues marking it seen so that a call
        // which later fails or is cancelled does not mark it.
        fun single(): TvTask {
            val task = recordings.getTaskWithChannel(text("id", args), audience)
            afterSuccess = { recordings.markSeen(listOf(task)) }
            return task
        }

        // A handle that is unknown, or that names something other than a CatalogItem (for example
        // a channel handle from channels.list), fails as invalid_handle.
        fun entry(): CatalogItem =
            handles.lookupValue(text("handle", args)) as? CatalogItem ?: throw IllegalStateException("invalid_handle")

        // Each branch yields a Map, or a List for library.folders. Gson turns that value into the
        // JSON tree at the end.
        val value: Any = when (name) {
            "channels.list" -> {
                val sourceId = args.get("sourceId").asString
                val group = args.get("group").asString
                val query = args.get("query").asString
                val pageNumber = args.get("page").asInt
                // A null result from the playlist query is reported as source_disabled rather than
                // as an empty page.
                val items = channels.queryPlaylist(
                    channels.buildSettings(), sourceId, group, query, pageNumber, PanelKind.OPEN, audience
                ) ?: throw IllegalStateException("source_disabled")
                val headers = (items.items as List<RowSelection>).map { it.header }
                // The guide prefetch for the listed channels is deferred until the whole call has
                // succeeded and was not cancelled.
                afterSuccess = { guide.prefetch(sourceId, headers) }
                // Each channel map gets a fresh handle, which later calls such as
                // reminder.schedule can pass as channelHandle.
                mapOf(
                    "items" to headers.map { CommonUtils3.toChannelMap(it) + ("handle" to handles.register(it)) },
                    "page" to pageNumber,
                    "hasMore" to items.hasMore,
                    "revision" to items.revision,
                    "cachedOnly" to true
                )
            }
            "catalog.episodes" -> {
                val item = entry()
                // Only a SERIES item has episodes here. Any other type throws
                // IllegalArgumentException before any fetch.
                require(item.type == ItemType.SERIES)
                rememberSource(item.sourceKey)
                // Waits for the episode list while honouring the call's cancellation, then slices
                // it into 80-item pages through page.
                val episodes = awaitCancellable(catalogue.episodesOf(item, gate, cancellation), cancellation)
                page(args.get("page").asInt, episodes)
            }
            "library.tree" -> {
                // The folder id and relative path are passed as given. The listing is limited to
                // the configured folder's tree.
                val folder = FolderRef(text("folderId", args))
                val path = args.getAsJsonArray("path").map { it.asString }
                val pageNumber = args.get("page").asInt
                // The listing is wrapped in storage.runCached, keyed by a TreeRequest that holds
                // the same folder, path, page and size that listTree receives.
                val tree = awaitCancellable(
                    storage.runCached(TreeRequest(folder, path, pageNumber, 80)) {
                        storage.listTree(folder, path, pageNumber, 80)
                    },
                    cancellation
                )
                mapOf(
                    "path" to tree.path,
                    "items" to tree.entries.map { mapOf("name" to it.name, "directory" to it.isDirectory) },
                    "hasMore" to tree.hasMore
                )
            }
            "reminders.remove" -> mapOf(
                "removed" to recordings.tryAcquire(text("id", args), args.get("revision").asString, audience, cancellation)
            )
            "programme-bookmarks.set" -> {
                // The bookmark is keyed by all five values, so a set or clear touches only the
                // programme with exactly this channel, provider id, start and end.
                val key = ProgrammeKey(
                    SourceChannelKey(args.get("sourceId").asString, args.get("channelId").asString),
                    args.get("providerId").asString,
                    args.get("startMs").asLong,
                    args.get("endMs").asLong
                )
                val saved = args.get("saved").asBoolean
                // This is the last cancellation check before the write. Once setRecording runs,
                // its change stands even if the call is cancelled later.
                cancellation.throwIfCancelled()
                // A scheduler is built for each call over the repository and the remote audience.
                // The shared deferredRefresh field serves as its programme lookup.
                val bookmarks = RecordingScheduler(repository, audience, ActionTask2(0, channels, ChannelAccess::class.java, "buildSettings", "buildSettings()Lbg/orbit/tv/data/ChannelAccessPolicy;", 0, 0, 0), deferredRefresh)
                // Writes are serialised on the scheduler's shared lock, so concurrent bookmark
                // calls cannot interleave. changed reports whether the saved state actually
                // differed.
                val changed = synchronized(RecordingScheduler.LOCK) { bookmarks.setRecording(key, saved) }
                mapOf("saved" to saved, "changed" to changed)
            }
            "catalog.page" -> {
                // valueOf throws IllegalArgumentException for any name that is not an ItemType.
                // The schema limits kind to MOVIE or SERIES.
                val kind = ItemType.valueOf(text("kind", args))
                // Paging works on two levels: page picks the provider page, and slice picks an
                // 80-entry window of that page's entries.
                val pageNumber = args.get("page").asInt
                val sort = args.get("sort").asString
                val category = args.get("category").asString
                val sourceId = args.get("sourceId").asString
                rememberSource(sourceId)
                val result = awaitCancellable(
                    catalogue.catalogPage(
                        CatalogScope(sourceId, kind),
                        CatalogCollection(category),
                        CatalogRequest(pageNumber, 16, category, text("query", args), sort),
                        gate,
                        args.get("refresh").asBoolean,
                        cancellation
                    ),
                    cancellation
                )
                // The map addition keeps items, page and hasMore from the slice and adds provider
                // paging. hasMoreSlices copies the slice's hasMore, which clients check before
                // moving on to the next provider page.
                val slice = page(args.get("slice").asInt, result.entries)
                slice + mapOf(
                    "providerPage" to result.page,
                    "hasNextPage" to result.hasNext,
                    "hasMoreSlices" to slice.getValue("hasMore")
                )
            }
            "catalog.details" -> {
                // Details are fetched only for an item that came from an earlier handle, and its
                // source is remembered after success.
                val item = entry()
                rememberSource(item.sourceKey)
                val details = awaitCancellable(
                    catalogue.detailsOf(item, gate, cancellation),
                    cancellation
                )
                // toJson works on lists, so the single item is wrapped and its one mapped result
                // is taken out again.
                itemMapper.toJson(listOf(details)).first()
            }
            "reminders.update" -> {
                val id = text("id", args)
                val revision = args.get("revision").asString
                val title = text("title", args)
                // The edit carries the client's revision together with the new start, end and
                // title.
                val task = recordings.updateTaskNow(
                    id,
                    TaskChange(args.get("startMs").asLong, args.get("endMs").asLong, revision, title),
                    audience,
                    cancellation
                )
                // The revision comes from taskKey, the same value reminders.list returns, so a
                // client can chain further edits or a removal with it.
                mapOf("id" to task.id, "state" to task.state.name, "revision" to RecordingProvider.taskKey(task))
            }
            "catalog.groups" -> {
                val sourceId = args.get("sourceId").asString
                rememberSource(sourceId)
                val kind = ItemType.valueOf(text("kind", args))
                val groups = awaitCancellable(
                    catalogue.categories(CatalogScope(sourceId, kind), gate, cancellation),
                    cancellation
                ).entries.toList()
                // Groups are an id-to-name map turned into entries. They are sliced 80 per page,
                // and each entry becomes an id/name pair.
                val slice = PageResult.paginate(args.get("page").asInt, 80, groups)
                mapOf(
                    "items" to (slice.items as List<Map.Entry<*, *>>).map { mapOf("id" to it.key, "name" to it.value) },
                    "hasMore" to slice.hasMore
                )
            }
            "library.folders" -> storage.buildFolderEntries(storage.store.getState()).map {
                // A folder whose source is null is reported with the kind "UNAVAILABLE" instead of
                // being left out.
                mapOf(
                    "id" to it.folderId,
                    "name" to it.name,
                    "count" to it.itemCount,
                    "scanned" to it.updatedAt,
                    "kind" to (it.source?.kind?.name ?: "UNAVAILABLE")
                )
            }
            "recording.delete" -> {
                // single queues marking the task seen, which happens only if the delete call
                // finishes.
                val task = single()
                // The recording is released before its files are deleted.
                releaseRecording(context, task)
                mapOf(
                    "ok" to true,
                    "deleted" to recordings.deleteRecording(task.id, args.get("revision").asString, audience, cancellation).deleted
                )
            }
            "recording.export" -> {
                // Presence of "placeId" selects the background place export. Otherwise the
                // synchronous film-folder copy runs and needs "folderId".
                if (args.has("placeId")) {
                    val task = single()
                    cancellation.throwIfCancelled()
                    val ref = text("placeId", args)
                    // The copy (ActionDispatcher3 kind 4, ProfileUtils.exportRecord) writes the
                    // recording into a new Orbit-id-export-* folder of the destination it is handed;
                    // the call's task reports progress after each file and stops a cancelled copy.
                    val export = ActionDispatcher3(4, this, task, cancellation)
                    // The job (kind 26) opens the place for EXPORT, runs the copy there and then
                    // remembers the place as the export's place. ExportRef keys it on the busy gate,
                    // so an export already running is joined rather than started twice.
                    val job = ActionDispatcher3(26, export, storage, ref)
                    // The call waits on the job that was submitted through the storage busy gate
                    // and long executor, and stops waiting if the call is cancelled.
                    awaitCancellable(
                        AwaitableTask<Any?>(
                            Request.execute(storage.busyGate, ExportRef(ref, export), storage.longExecutor, false, null, null, job, 40)
                        ),
                        cancellation
                    )
                    mapOf("ok" to true)
                } else {
                    // This route copies inline on the calling thread, with no background job.
                    val task = single()
                    releaseRecording(context, task)
                    // use closes the destination, and later the source, even when the copy throws.
                    openFolderDestination(context, storage.folder(text("folderId", args))).use { destination ->
                        val folderName = "Orbit-" + task.id
                        // An existing child named "Orbit-" plus the task id makes require throw,
                        // so an earlier export is never overwritten. For example, task id 42 needs
                        // "Orbit-42" to be absent.
                        require(destination.children().none { it.name == folderName })
                        // Checked after the target check and before any bytes are copied.
                        cancellation.throwIfCancelled()
                        openRecordingSource(context, task, false).use { source ->
                            copyRecording(source, destination, folderName, cancellation)
                        }
                    }
                    mapOf("ok" to true)
                }
            }
            "reminders.list" -> {
                val pageNumber = args.get("page").asInt
                // Only REMIND tasks are listed, for the remote audience.
                val result = RecordingProvider.tasksPage(recordings, pageNumber, TaskFilter(ReminderKind.REMIND), audience, 40, null, 16)
                mapOf(
                    "items" to (result.items as List<TvTask>).map { task ->
                        val channel = task.channel
                        mapOf(
                            "id" to task.id,
                            "title" to task.title,
                            "sourceId" to channel.sourceId,
                            "channelId" to channel.id,
                            "channel" to channel.name,
                            "state" to task.state.name,
                            "startMs" to task.start,
                            "endMs" to task.end,
                            "revision" to RecordingProvider.taskKey(task)
                        )
                    },
                    "page" to pageNumber,
                    "hasMore" to result.hasMore,
                    "cachedOnly" to true
                )
            }
            "task.cancel" -> {
                // The result is always ok: true. Failures surface only as exceptions from
                // cancelTask.
                recordings.cancelTask(text("id", args), audience, cancellation)
                mapOf("ok" to true)
            }
            "watchlist.set" -> {
                // The handle must name a CatalogItem. The parental gate above has already applied
                // to this tool.
                val item = entry()
                val saved = args.get("saved").asBoolean
                cancellation.throwIfCancelled()
                // The desired state is set explicitly, so a retry with the same saved value
                // reports changed as false.
                val changed = catalogue.toggleWatchlist(item, saved, gate)
                mapOf("saved" to saved, "changed" to changed)
            }
            "library.movies" -> {
                val pageNumber = args.get("page").asInt
                // Reads cached folder movies by page, folder and query. No source is remembered
                // here.
                val result = catalogue.moviesIn(pageNumber, text("folderId", args), text("query", args))
                mapOf("items" to itemMapper.toJson(result.items), "page" to pageNumber, "hasMore" to result.hasMore)
            }
            "reminder.schedule" -> {
                val requestId = args.get("requestId").asString
                // A channelHandle takes precedence. sourceId and channelId are read only when no
                // handle is present.
                val channelAddress = if (args.has("channelHandle")) {
                    val channel = handles.resolve(text("channelHandle", args))
                    channel.sourceId to channel.id
                } else {
                    args.get("sourceId").asString to args.get("channelId").asString
                }
                // The task key is "reminder-" plus requestId. For example, requestId "r1" gives
                // "reminder-r1", so repeating a request reuses the same key.
                val remind = ScheduleRequest(
                    args.get("startMs").asLong,
                    args.get("endMs").asLong,
                    "reminder-$requestId",
                    channelAddress.first,
                    channelAddress.second,
                    text("title", args)
                )
                // Scheduling runs within a 10-second limit on the recording transactions, and the
                // untyped result is cast to TvTask.
                val task = recordings.transactions.runWithTimeout(10_000L) {
                    recordings.scheduleNow(remind, audience, cancellation)
                } as TvTask
                mapOf("id" to task.id, "state" to task.state.name)
            }
            "watched.set" -> {
                val item = entry()
                cancellation.throwIfCancelled()
                val positionMs = args.get("positionMs").asLong
                val durationMs = args.get("durationMs").asLong
                val completed = args.get("completed").asBoolean
                // Access is checked before the write, so a blocked item never gets saved progress.
                catalogue.checkAccess(item, gate)
                // The progress write runs within a 10-second limit on the catalogue transactions.
                catalogue.transactions.runTimed(10_000L) {
                    catalogue.saveProgress(item, positionMs, durationMs, completed)
                }
                // The WATCHED event: a catalogue change, so the lists showing watch state refresh.
                catalogue.changes.dispatch(bg.orbit.tv.LibraryChange(emptySet<String>(), null, null, null, listOf(CatalogChangedEvent.INSTANCE), 14))
                mapOf("ok" to true)
            }
            "watchlist.list" -> {
                val pageNumber = args.get("page").asInt
                // Reads 80 watchlist entries per page for the remote gate. The null first argument
                // is passed as is.
                val result = catalogue.watchlistPage(null, pageNumber, 80, gate)
                // Each distinct source key is resolved once. Keys that do not resolve are dropped
                // before the sources are remembered after success.
                val sources = result.entries.map { it.sourceKey }.distinct()
                    .mapNotNull { catalogue.locateSource(it, gate) }
                afterSuccess = { repository.rememberSources(sources, gate) }
                mapOf("items" to itemMapper.toJson(result.entries), "page" to pageNumber, "hasMore" to result.hasNext)
            }
            "programme-bookmarks.list" -> {
                val pageNumber = args.get("page").asInt
                // A Catalogue is built per call over the repository with the system clock, and
                // only its PROGRAMMES category is read.
                val result = Catalogue(repository, null, null, CurrentTimeMillisTask.CURRENT_TIME_MILLIS)
                    .loadPage(ContentCategory.PROGRAMMES, pageNumber)
                mapOf(
                    "items" to result.items.map { item ->
                        val programme = item as ProgrammeItem2
                        val key = programme.bookmark.key
                        mapOf(
                            "sourceId" to key.channel.sourceId,
                            "channelId" to key.channel.channelId,
                            "providerId" to key.providerId,
                            "startMs" to key.start,
                            "endMs" to key.end,
                            "title" to programme.bookmark.title,
                            "channel" to programme.bookmark.channelName,
                            "savedAtMs" to programme.bookmark.savedAtMs,
                            "availability" to programme.availability.name,
                            "source" to programme.sourceName
                        )
                    },
                    "page" to pageNumber,
                    "hasMore" to result.hasMore,
                    "cachedOnly" to true
                )
            }
            "tasks.list" -> {
                // A filter with null selects every task kind, unlike reminders.list.
                val result = RecordingProvider.tasksPage(recordings, args.get("page").asInt, TaskFilter(null), audience, 0, null, 24)
                // All listed tasks are marked seen only after the call has succeeded.
                afterSuccess = { recordings.markSeen(result.items) }
                mapOf(
                    "items" to (result.items as List<TvTask>).map {
                        mapOf(
                            "id" to it.id,
                            "kind" to it.kind.name,
                            "state" to it.state.name,
                            "title" to it.title,
                            "startMs" to it.start,
                            "endMs" to it.end
                        )
                    },
                    "hasMore" to result.hasMore
                )
            }
            else -> throw IllegalStateException("unsupported_method")
        }
        // A call cancelled during its work fails here, so it neither runs afterSuccess nor
        // returns. Writes already made by the branch remain.
        cancellation.throwIfCancelled()
        // Deferred side effects run last, and only for a call that has fully succeeded.
        afterSuccess()
        // A new Gson instance serialises the maps, lists and primitives into the returned tree.
        return Gson().toJsonTree(value)
    }

    /**
     * The agent server's entry for the tools it serves locally (MultiTask, a tool with no HTTP
     * path): the arguments come in the app's JSON tree and the answer goes back in it; the trees
     * cross to and from this router's Gson ones as JSON text.
     */
    @Throws(IOException::class, ProviderException::class)
    fun call(name: String, args: app.core.JsonObject, cancellation: ResultTask): app.core.JsonElement {
        // Crosses between the two JSON models by text: the app's tree is printed and reparsed by
        // Gson, and the Gson answer is printed and parsed back.
        val routed = dispatch(name, com.google.gson.JsonParser.parseString(args.toString()).asJsonObject, cancellation)
        return JsonParsing.parse(routed.toString())
    }

    /**
     * Slices a full list into 80-item pages and maps the page's items to JSON through the shared
     * itemMapper.
     */
    fun page(page: Int, items: List<Any?>): Map<String, Any?> {
        val slice = PageResult.paginate(page, 80, items)
        return mapOf("items" to itemMapper.toJson(slice.items), "page" to page, "hasMore" to slice.hasMore)
    }

    /**
     * Holds the static tool catalogue and argument helpers that the dispatch branches use.
     */
    companion object {
        /**
         * The call's cancellation check: a cancelled call throws from it, as the recordings
         * handler's task.call() does.
         */
        @JvmStatic
        fun ResultTask.throwIfCancelled() {
            // The check delegates to the task's call(), which throws when the call has been
            // cancelled.
            call()
        }

        /**
         * recording.export is the only tool listed here to run as a background job.
         */
        @JvmField
        val asyncToolNames: Set<String> = setOf("recording.export")

        /**
         * The schemas name the same argument keys that dispatch reads, so renaming a key needs
         * both places changed together.
         */
        @JvmField
        val toolDefinitions: List<AgentToolDefinition> = run {
            val factory = ToolFactory(24)
            // Restricts kind to the two names that ItemType.valueOf receives in catalog.page and
            // catalog.groups.
            val kindParam = EnumParam(listOf("MOVIE", "SERIES"))
            val pathParam = ArrayParam(PARAM_STRING, 0..5000, null)
            val sortParam = EnumParam(SortOrders.ALL)
            // Built apart from the list so that its schema can gain the alternative by-source
            // shape further down.
            val schedule = factory.tool(
                "reminder.schedule",
                "Schedule EPG reminder. requestId is persistent idempotency key. Unix milliseconds. Name the channel by channelHandle, or by sourceId and channelId from an orbit_channels item (not both).",
                "requestId" to PARAM_REQUEST_ID, "channelHandle" to PARAM_STRING, "title" to PARAM_STRING,
                "startMs" to PARAM_INT_52, "endMs" to PARAM_INT_52,
                optional = null
            )
            // Alternative way to name the channel for reminder.schedule.
            val scheduleBySource = arrayOf(
                "requestId" to PARAM_REQUEST_ID, "sourceId" to PARAM_ID, "channelId" to PARAM_ID,
                "title" to PARAM_STRING, "startMs" to PARAM_INT_52, "endMs" to PARAM_INT_52
            )
            // The order of this list is the order in which the tools are offered. recording.files
            // and recording.read point at RecordingMethods definitions instead of being routed by
            // dispatch.
            listOf(
                factory.tool(
                    "tasks.list",
                    "Recordings/reminders, 80 per zero-based page. Locked channels excluded.",
                    "page" to PARAM_PAGE
                ),
                factory.tool(
                    "task.cancel",
                    "Cancel pending reminder or stop recording; retains recorded files.",
                    "id" to PARAM_STRING,
                    optional = null
                ),
                factory.tool(
                    "channels.list",
                    "Cached visible/unlocked channels, 80 per zero-based page. Empty group/query matches all. Handles select playback without exposing provider URLs.",
                    "sourceId" to PARAM_ID, "group" to PARAM_STRING, "query" to PARAM_STRING, "page" to PARAM_PAGE
                ),
                factory.tool(
                    "catalog.groups",
                    "Provider movie/series groups, 80 per zero-based page, fetched only for this requested playlist. kind=MOVIE or SERIES.",
                    "sourceId" to PARAM_ID, "kind" to kindParam, "page" to PARAM_PAGE
                ),
                factory.tool(
                    "catalog.page",
                    "One provider page only. page is provider page (starts at 1); slice is zero-based 80-item slice within it. Use hasMoreSlices before hasNextPage. sort=${SortOrders.ALL.joinToString("/")}. refresh invalidates cache for this source only.",
                    "sourceId" to PARAM_ID, "kind" to kindParam, "category" to PARAM_STRING, "query" to PARAM_STRING,
                    "sort" to sortParam, "page" to IntParam(1..12_500), "slice" to PARAM_PAGE, "refresh" to BoolParam
                ),
                factory.tool(
                    "catalog.episodes",
                    "Seasons/episodes of an explicitly selected series handle. Paged output, no playlist preload.",
                    "handle" to PARAM_STRING, "page" to PARAM_PAGE
                ),
                factory.tool(
                    "catalog.details",
                    "Details of one selected movie handle.",
                    "handle" to PARAM_STRING
                ),
                factory.tool(
                    "library.folders",
                    "Configured movie folders and cached counts, without credentials or scanning."
                ),
                factory.tool(
                    "library.movies",
                    "Cached movies in one folder. No scan. 80 per zero-based page.",
                    "folderId" to PARAM_STRING, "query" to PARAM_STRING, "page" to PARAM_PAGE
                ),
                factory.tool(
                    "library.tree",
                    "Browse a configured movie folder relative path. Shared storage tree, no arbitrary root. path=[] opens root. A folder of more than 50000 entries is refused with folder_too_large.",
                    "folderId" to PARAM_STRING, "path" to pathParam, "page" to PARAM_PAGE
                ),
                factory.tool(
                    "watchlist.list",
                    "Saved watchlist, 80 per page, returns playback handles.",
                    "page" to PARAM_PAGE
                ),
                factory.tool(
                    "watchlist.set",
                    "Set membership explicitly; safe on retries.",
                    "handle" to PARAM_STRING, "saved" to BoolParam,
                    optional = null
                ),
                factory.tool(
                    "watched.set",
                    "Set watched/unwatched or partial progress. Does not seek current playback.",
                    "handle" to PARAM_STRING, "positionMs" to PARAM_INT_52, "durationMs" to PARAM_INT_52,
                    "completed" to BoolParam,
                    optional = null
                ),
                factory.tool(
                    "programme-bookmarks.list",
                    "Cached My list TV programmes, 40 per zero-based page. Never fetches EPG.",
                    "page" to PARAM_PAGE
                ),
                factory.tool(
                    "programme-bookmarks.set",
                    "Set one exact cached EPG programme bookmark. Removal is safe after expiry or channel removal.",
                    "sourceId" to PARAM_ID, "channelId" to PARAM_ID, "providerId" to PARAM_STRING,
                    "startMs" to PARAM_INT_52, "endMs" to PARAM_INT_52, "saved" to BoolParam,
                    optional = null
                ),
                factory.tool(
                    "reminders.list",
                    "Cached reminders, 40 per zero-based page. Locked and hidden channels are excluded.",
                    "page" to PARAM_PAGE
                ),
                factory.tool(
                    "reminders.update",
                    "Edit an existing pending reminder without changing its identity.",
                    "id" to PARAM_STRING, "revision" to PARAM_STRING, "title" to PARAM_STRING,
                    "startMs" to PARAM_INT_52, "endMs" to PARAM_INT_52,
                    optional = null
                ),
                factory.tool(
                    "reminders.remove",
                    "Remove terminal reminder history. Supply the revision from reminders.list.",
                    "id" to PARAM_STRING, "revision" to PARAM_STRING,
                    optional = null
                ),
                schedule.copy(
                    schema = schedule.schema.withAlternative(objectSchema(schedule.name, *scheduleBySource))
                ),
                AgentToolDefinition(
                    "recording.files",
                    true,
                    "Browse files in a finished recording. path=[], page=0. Includes HLS segments, audio and subtitles. Download binary with downloadPath and the same Bearer key (Range/If-Range supported), or use recording.read for small chunks.",
                    RecordingMethods.find("recording.files")
                ),
                AgentToolDefinition(
                    "recording.read",
                    true,
                    "Read up to 49152 bytes at offset from a finished recording; base64 data with total/nextOffset/eof, suitable for agent processing without loading whole movies into RAM.",
                    RecordingMethods.find("recording.read")
                ),
                factory.tool(
                    "recording.delete",
                    "Delete a finished recording and its files. revision must equal recordings.get revision.",
                    "id" to PARAM_STRING, "revision" to PARAM_STRING,
                    optional = null
                ),
                factory.tool(
                    "recording.export",
                    "Copy a finished recording to a place from storage.get (placeId; a new Orbit-id-export-* folder there, remembered as the export's place) or, as before, a film folder (folderId; creates Orbit-id, rejects an existing target). Never overwrites. Background job.",
                    "id" to PARAM_STRING, "placeId" to PARAM_STRING, "folderId" to PARAM_STRING,
                    optional = setOf("placeId", "folderId")
                )
            )
        }

        /**
         * Reads a required string argument. A missing key gives null from get, so asString throws.
         */
        @JvmStatic
        fun text(name: String, args: JsonObject): String = args.get(name).asString
    }
}
