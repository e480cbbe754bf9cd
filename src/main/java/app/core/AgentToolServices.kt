package app.core

import android.content.Context

/*
 * The agent tool router's names for the app's services and helpers.
 */

/** The sources and their stored library, under the name the agent tool router uses. */
typealias TvRepository = SourceRepository

/** A task run through a Request (a busy gate), with the type of the result it ends with. */
class AwaitableTask<T>(@JvmField val handle: PlaybackEnded)

/**
 * Waits for the task, checking the call's cancellation every 250 ms as Tasks.await does; a
 * cancelled call cancels the task and throws. Returns the task's result, or throws what the task
 * failed with.
 */
@Suppress("UNCHECKED_CAST")
fun <T> awaitCancellable(task: AwaitableTask<T>, cancellation: ResultTask): T =
    Tasks.await(task.handle, cancellation) as T

/** A film folder, named by its key, as the root of a folder tree. */
typealias FolderRef = NamedDestination

/** One page of a folder tree listing, as the store's exclusive queue keys it. */
typealias TreeRequest = TreeKey

/**
 * Runs the tree listing that `listing` builds on the store's exclusive queue: a listing already
 * running for the same key is joined rather than started again (as StorageApi's storage/tree does).
 */
fun RecordingStore.runCached(key: TreeKey, listing: () -> CloudQueryFunction): AwaitableTask<Listing> =
    AwaitableTask(RecordingStore.runExclusive(this, key, listing()))

/**
 * The listing of one page of `folder`'s directory at `path`, `pageSize` entries to a page,
 * folders of more than 50000 entries refused (CloudQueryFunction's tree mode).
 */
fun RecordingStore.listTree(folder: MarkerInterface, path: List<String>, page: Int, pageSize: Int): CloudQueryFunction =
    CloudQueryFunction(this, folder, path, page, pageSize, 1)

/**
 * Checks that the recording may be copied or deleted now: a RECORD task with a folder-safe id
 * that no recording service still writes (ProfileUtils.checkTask).
 */
fun releaseRecording(context: Context, task: TvTask) {
    ProfileUtils.checkTask(context, task)
}

/** The destination of the film folder with this key; a folder that cannot be resolved throws. */
fun RecordingStore.folder(folderId: String): RecordingDestination = resolveDestination(folderId)

/** Opens the destination for writing (BackupDirectoryFactory.openSession). */
fun openFolderDestination(context: Context, destination: RecordingDestination): HttpSession =
    BackupDirectoryFactory.openSession(context, destination)

/** The entries at the top of the store. */
@Suppress("UNCHECKED_CAST")
fun HttpSession.children(): List<RecordingEntry> = listNames() as List<RecordingEntry>

/** Opens the recording's own folder for reading (create false) or writing. */
fun openRecordingSource(context: Context, task: TvTask, create: Boolean): FileStore =
    BackupDirectoryFactory.openStore(context, task, create)

/**
 * Copies every file of the recording into a new folder `folderName` of the destination;
 * `cancellation` runs after each file, so a cancelled call stops the copy.
 */
fun copyRecording(source: FileStore, destination: HttpSession, folderName: String, cancellation: ResultTask) {
    ProfileUtils.exportToStore(source, destination, folderName, cancellation)
}

/**
 * A plain result the call already has: only the call's cancellation is checked, so a call
 * cancelled while the work ran throws here.
 */
fun <T> awaitCancellable(result: T, cancellation: ResultTask): T {
    cancellation.call()
    return result
}

/**
 * The stored source with this id when it is enabled, else null. The gate plays no part here:
 * the router refuses catalogue calls before this while parental control is locked.
 */
fun CatalogueService.locateSource(sourceId: String, gate: SearchAudienceMode): Config? {
    val source = store.getSource(sourceId)
    return if (source != null && source.isEnabled) source else null
}

/** The provider of an enabled source; a missing or disabled source fails with source_not_available. */
fun CatalogueService.providerFor(sourceId: String, gate: SearchAudienceMode): MediaProvider =
    store.resolveSource(locateSource(sourceId, gate) ?: throw IllegalStateException("source_not_available"))

/**
 * One provider page of the scope's catalogue, loaded as the catalogue screens load it (CatalogTask
 * kind 1: the source's saved page while it is fresh, else the provider's; `refresh` asks the
 * provider again), for an enabled source only.
 */
fun CatalogueService.catalogPage(
    scope: CatalogScope,
    collection: CatalogCollection,
    request: CatalogRequest,
    gate: SearchAudienceMode,
    refresh: Boolean,
    cancellation: ResultTask,
): CatalogPage {
    val source = locateSource(scope.sourceId, gate) ?: throw IllegalStateException("source_not_available")
    cancellation.call()
    return CatalogTask(scope, this, request, collection, refresh).convert(source) as CatalogPage
}

/**
 * The episodes of a series from its provider; they are kept with the series in the library, as
 * the catalogue's episode loading keeps them.
 */
@Suppress("UNCHECKED_CAST")
fun CatalogueService.episodesOf(series: CatalogItem, gate: SearchAudienceMode, cancellation: ResultTask): List<CatalogItem> {
    val details = providerFor(series.sourceId, gate).fetchSeriesDetails(series)
    cancellation.call()
    val episodes = details.episodes as List<CatalogItem>
    store.saveEpisodes(series, episodes)
    return episodes
}

/** The provider's full entry of a film (description and the other detail fields). */
fun CatalogueService.detailsOf(item: CatalogItem, gate: SearchAudienceMode, cancellation: ResultTask): CatalogItem {
    val details = providerFor(item.sourceId, gate).fetchVodDetails(item)
    cancellation.call()
    return details
}

/** The provider's groups of the scope's kind, by group id. */
@Suppress("UNCHECKED_CAST")
fun CatalogueService.categories(scope: CatalogScope, gate: SearchAudienceMode, cancellation: ResultTask): Map<String, String> {
    val groups = providerFor(scope.sourceId, gate).loadCategoryMap(scope.kind) as Map<String, String>
    cancellation.call()
    return groups
}

/** Puts the item on the watchlist or takes it off; true when that changed anything. */
fun CatalogueService.toggleWatchlist(item: CatalogItem, saved: Boolean, gate: SearchAudienceMode): Boolean =
    watchlist.setWatchlisted(item, saved)

/**
 * Page `page` (from 0) of the watchlist, `size` entries to a page, of one kind or (null) all;
 * one more row is read to know whether more follow.
 */
@Suppress("UNCHECKED_CAST")
fun CatalogueService.watchlistPage(kind: ItemType?, page: Int, size: Int, gate: SearchAudienceMode): CatalogPage {
    val rows = watchlist.watchlistPage(page * size, size + 1, kind, null) as List<CatalogItem>
    return CatalogPage(rows.take(size), page, rows.size > size, null, false, null, 0x68)
}

/**
 * Page `page` (from 0) of the films the library has cached for one folder, 80 to a page, those
 * whose title matches `query` (an empty query matches all). Nothing is scanned; a folder the
 * library holds no films for gives an empty page.
 */
fun CatalogueService.moviesIn(page: Int, folderId: String, query: String): PageResult {
    val catalog = synchronized(MovieLibrary.lock) { MovieLibrary(context).loadCatalog() }
    val folder = catalog.entries.firstOrNull { (it as Entry).folder.id == folderId } as Entry?
    val matches = AppInitializer.matcherFor(query)
    val films = (folder?.movies ?: emptyList<Any?>()).filter { matches.convert((it as CatalogItem).title) as Boolean }
    return PageResult.paginate(page, 80, films)
}

/** An item may be changed only while its source is stored and enabled; else source_not_available. */
fun CatalogueService.checkAccess(item: CatalogItem, gate: SearchAudienceMode) {
    locateSource(item.sourceId, gate) ?: throw IllegalStateException("source_not_available")
}

/** The lock the catalogue's writes run under (the same LockedCache the recordings use). */
val CatalogueService.transactions: LockedCache
    get() = edits

/** Runs `block` under the lock, waiting at most `timeoutMs` for it. */
fun LockedCache.runTimed(timeoutMs: Long, block: () -> Unit): Any? =
    runWithTimeout(timeoutMs, ResultTask { block(); Unit })

/**
 * Stores the item's watch progress in the viewing history, as playback does: the position and
 * duration, and its watch state (watched when `completed`, or from 95% of the duration on).
 */
fun CatalogueService.saveProgress(item: CatalogItem, positionMs: Long, durationMs: Long, completed: Boolean) {
    val progress = HistoryEntry(item.id, positionMs, durationMs, (clock.call() as Number).toLong(), item, null)
    EventBus(repository, null, parental, null).markProgress(progress, completed)
}
