/*
 * Manages media sources: it adds, edits and removes source configs under the shared edit lock,
 * refreshes each source's channels from its provider into the library database, and builds the
 * combined channel library from all enabled sources. Writes run through edits (runWithTimeout or
 * its lock); publishChange then refreshes the cached source lookup when the change names source
 * ids or source keys, and hands the change to the dispatcher. The database is reached only through
 * getDatabase, and providers come from a per-source cache whose counter for an id is incremented
 * after that source is edited or refreshed. A refresh imports into an import session and commits
 * only if the source's channel revision is unchanged inside the transaction. Stream opens are
 * admitted against a per-key limit kept in the request registry.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriPermission;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.EmptySet;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class SourceRepository {

    /**
     * Shared instance; refreshSafely calls ErrorMessages.getErrorKey statically to turn a failure
     * into the key stored in the sources table's error column.
     */
    public static final ErrorMessages Companion = new ErrorMessages();
    public final Context context;
    public final ProviderSessionStore sessions;
    public final Transport transport;
    public final ChannelRowCache channelRows;
    public final ChangeDispatcher changes;
    public final ServiceFactory provider;
    public final LockedCache edits;
    /**
     * Counts stream opens: openChannelStream and openEntryStream each increment it once, before
     * the source is looked up, so a failed open is counted too.
     */
    public final AtomicLong requestCount = new AtomicLong();
    /**
     * Holds the database supplier built in the constructor; every database access here goes
     * through getDatabase, which reads the value through this holder.
     */
    public final SynchronizedLazy databaseLazy;
    /**
     * Per-source provider cache: getProvider asks it with getOrCreate(source, null), and
     * refreshLocked and the media-server branch of refresh call incrementCounter for the source
     * id.
     */
    public final ProviderCache sourceCache;
    public final CompositeCounter gate;
    /**
     * Cached source lookup: findSource reads its cachedResult pair (accounts by id, plus ids known
     * to be missing), and refresh() is called on it after any write that touches sources.
     */
    public final ChannelLoader sourceLookup;
    public final Object lock = new Object();

    /**
     * context and provider are stored without a null check, unlike the others. The three helper
     * tasks and the dispatcher are each bound to this repository, so the values they produce are
     * computed by calling back into it.
     */
    public SourceRepository(Context context, ProviderSessionStore sessions, Transport transport, ChannelRowCache channelRows, ChangeDispatcher changes, ServiceFactory provider, LockedCache edits) {
        Intrinsics.checkNotNullParameter(sessions, "sessions");
        Intrinsics.checkNotNullParameter(transport, "transport");
        Intrinsics.checkNotNullParameter(channelRows, "channelRows");
        Intrinsics.checkNotNullParameter(changes, "changes");
        Intrinsics.checkNotNullParameter(edits, "edits");
        this.context = context;
        this.sessions = sessions;
        this.transport = transport;
        this.channelRows = channelRows;
        this.changes = changes;
        this.provider = provider;
        this.edits = edits;
        SupplierTask supplierTask = new SupplierTask(this, 0);
        this.databaseLazy = new SynchronizedLazy(supplierTask);
        this.sourceCache = new ProviderCache(new ActionDispatcher4(14, this));
        this.gate = new CompositeCounter(1, new SupplierTask(this, 1));
        this.sourceLookup = new ChannelLoader(new SupplierTask(this, 2));
    }

    /**
     * Bit 4 of flags clear means refreshFirst: flags 2 (loadSourceMap) gives 2 & 4 = 0, so the
     * lookup is refreshed first and failures are always published; flags 6 (refreshQuietly) gives
     * 4, so it is not.
     */
    public static Map startRefresh(SourceRepository repository, String sourceId, ResultTask task, int flags) {
        return repository.loadMap(sourceId, SettingsKeys.SOURCES_KEYS, (flags & 4) == 0, task);
    }

    /**
     * Builds the viewer's channel library: pending channel moves are applied first, then the
     * enabled sources' channels are loaded, turned into row selections, optionally filtered by
     * access, and sorted by tag rank.
     */
    public static Library collectChannels(SourceRepository repository, ResultTask checkActive, int flags) {
        // Bit 1 of flags asks for filtering (showAll becomes 0); bit 2 replaces checkActive with a
        // fixed ValueSupplier2. Example: flags 3 filters by access and ignores the caller's
        // checkActive.
        int showAll = (flags & 1) != 0 ? 0 : 1;
        if ((flags & 2) != 0) {
            checkActive = new ValueSupplier2(1);
        }
        repository.getClass();
        Intrinsics.checkNotNullParameter(checkActive, "checkActive");
        // Runs before any channel is read, so channel moves recorded in the database are applied
        // before the rows are loaded.
        repository.notifyLibraryChanged();
        ListBuilder allSources = repository.getDatabase().getAllSources();
        LibraryDatabase database = repository.getDatabase();
        PinStatus pinStatus = (PinStatus) repository.provider.call();
        Intrinsics.checkNotNullParameter(database, "store");
        ChannelAccessPolicy channelAccessPolicy = new ChannelAccessPolicy(database.getAllChannelSettings(), pinStatus);
        ArrayList arrayList = new ArrayList();
        ListIterator it = allSources.listIterator(0);
        // Only enabled sources contribute channels; allSources, disabled ones included, is still
        // returned in the Library.
        while (it.hasNext()) {
            Object next = it.next();
            if (((SourceSummary) next).config.isEnabled()) {
                arrayList.add(next);
            }
        }
        ChannelRowCache appContextHolder2 = repository.channelRows;
        HashSet hashSet = new HashSet();
        for (Object obj2 : arrayList) {
            hashSet.add(((SourceSummary) obj2).config.getId());
        }
        appContextHolder2.getClass();
        // Drops cached channel rows for every source that is not enabled any more, so the row
        // cache holds only ids that can still be read below.
        appContextHolder2.secondary.keySet().retainAll(hashSet);
        ArrayList arrayList2 = new ArrayList();
        for (Object obj3 : arrayList) {
            String sourceId = ((SourceSummary) obj3).config.getId();
            // Each source's channels are its loaded list (cached per revision by
            // loadSourceChannels) followed by the rows the channel store collects for that source,
            // with a fresh Interner for each source.
            List<Channel> loadSourceChannels = repository.loadSourceChannels(sourceId, checkActive);
            LibraryDatabase db = repository.getDatabase();
            db.getClass();
            ChannelStore channelStore = db.channelStore;
            SQLiteDatabase readableDatabase = db.getReadableDatabase();
            Intrinsics.checkNotNullExpressionValue(readableDatabase, "getReadableDatabase(...)");
            channelStore.getClass();
            ChannelStore.Interner cache = new ChannelStore.Interner();
            List plus = CollectionsKt.plus(loadSourceChannels, ChannelStore.collectAll(null, new ActionTask8(channelStore, readableDatabase, sourceId, cache, 1)).items);
            ArrayList arrayList3 = new ArrayList();
            for (Object obj4 : plus) {
                Channel channel = (Channel) obj4;
                // Called once per channel and its value ignored, so checkActive can only affect
                // the loop by throwing, which aborts the whole build.
                checkActive.call();
                RowSelection rowSelection = channelAccessPolicy.toFound(channel, true);
                // When filtering, a selection is dropped if resolveAccess gives null for the
                // VIEWER audience; without filtering every non-null selection is kept.
                if (showAll == 0 && channelAccessPolicy.resolveAccess(rowSelection, RequestAudience.VIEWER) == null) {
                    rowSelection = null;
                }
                if (rowSelection != null) {
                    arrayList3.add(rowSelection);
                }
            }
            CollectionsKt.addAll(arrayList2, arrayList3);
        }
        // Stable sort by tag rank, untagged rows ranking 0: ranks [2, none, 1] come out as [none,
        // 1, 2], and equal ranks keep their source-then-load order.
        Iterable iterable = CollectionsKt.sortedWith(arrayList2, Comparator.comparingInt(found -> ((RowSelection) found).tag == null ? 0 : ((RowSelection) found).tag.getRank()));
        ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (RowSelection rowSelection2 : (Iterable<RowSelection>) iterable) {
            // Each result is the selection's header channel copied with the row's id as the only
            // value passed, so the rest of the header is kept.
            arrayList4.add(Channel.copy(rowSelection2.header, null, null, null, null, rowSelection2.row.getId(), null, null, null, null, null, null, null, 65519));
        }
        return new Library(new ChannelList(arrayList4, EmptyList.INSTANCE), allSources, 22);
    }

    /**
     * Refreshes a source with progress ignored; flags 6 means the lookup is not refreshed first, a
     * cancellation publishes nothing, and any other failure publishes a change without a source
     * flag.
     */
    public static void refreshQuietly(SourceRepository repository, Config config) {
        Converter progress = ignored -> Unit.INSTANCE;
        repository.getClass();
        startRefresh(repository, config.getId(), new ProxyCallable(repository, config, progress, 4), 6);
    }

    /**
     * Same lookup as findSource, but a missing source fails with the "provider.sources.removed"
     * key instead of returning null.
     */
    public final StreamAccount requireSource(String sourceId) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        StreamAccount streamAccount = findSource(sourceId);
        if (streamAccount == null) {
            throw new IllegalStateException("provider.sources.removed");
        }
        return streamAccount;
    }

    /**
     * Answers from the lookup's cached pair when it can: a hit returns the account, and an id in
     * the known-missing set returns null without loading. Only a miss on both, or no cache yet,
     * calls loadChannels for that id.
     */
    public final StreamAccount findSource(String sourceId) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        ChannelLoader channelLoader = this.sourceLookup;
        channelLoader.getClass();
        Pair appContextHolder2 = channelLoader.cachedResult;
        if (appContextHolder2 != null) {
            StreamAccount streamAccount = (StreamAccount) ((LinkedHashMap) appContextHolder2.getFirst()).get(sourceId);
            if (streamAccount != null) {
                return streamAccount;
            }
            if (((Set) appContextHolder2.getSecond()).contains(sourceId)) {
                return null;
            }
        }
        return (StreamAccount) ((Map) channelLoader.loadChannels(sourceId)).get(sourceId);
    }

    /**
     * Applies pending channel moves, reporting each resulting change through the dispatcher's
     * tell. A failure is logged and swallowed, so collectChannels and refresh go on with the
     * channels as they are.
     */
    public final void notifyLibraryChanged() {
        Object result;
        try {
            new MultiTask(this.context, getDatabase(), new DispatchLambda(1, this.changes, ChangeDispatcher.class, "tell", "tell(Lbg/orbit/tv/LibraryChange;)V", 0, 0, 13)).applyChannelMoves();
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable outcome4ExceptionOf = Outcome4.exceptionOf(result);
        if (outcome4ExceptionOf != null) {
            Object obj = FileLogger.lock;
            FileLogger.warn("Playlist", "channel renames not carried yet", outcome4ExceptionOf);
        }
    }

    public final LibraryDatabase getDatabase() {
        return (LibraryDatabase) this.databaseLazy.getValue();
    }

    /** {@link #getDatabase}, under the name the catalogue and watchlist tasks use. */
    public final LibraryDatabase database() {
        return getDatabase();
    }

    /** {@link #loadSourceMap}, under the name the activity's channel loads use. */
    public final Map fetchChannels(Converter onProgress, Config config) {
        return loadSourceMap(onProgress, config);
    }

    /**
     * Refreshes one source and publishes the outcome: CopyTask first runs under the edit lock (up
     * to 10 s), and the refresh then uses the config it returns, with flags 2 so the lookup is
     * refreshed first and a failure is always published.
     */
    public final Map loadSourceMap(Converter onProgress, Config config) {
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(onProgress, "onProgress");
        CopyTask copyTask = new CopyTask(this, config, 0);
        Config configuredSource = (Config) this.edits.runWithTimeout(10000L, copyTask);
        return startRefresh(this, configuredSource.getId(), new ProxyCallable(this, configuredSource, onProgress, 3), 2);
    }

    /**
     * Adds up to 100 sources from JSON in one batch: all are parsed and validated before any is
     * stored, then they are persisted under the edit lock and one change is published for the
     * batch.
     */
    public final ArrayList addSources(String json, Converter onAdd) {
        Intrinsics.checkNotNullParameter(json, "json");
        Codec codec = SourceResolver.gsonInstance;
        JsonElement root = JsonParsing.parse(json);
        // Accepts either a bare array or an object with a "sources" field; anything else yields an
        // empty list, which the range check below rejects.
        List elements = CollectionsKt.toList(root instanceof ValueList ? root.asList() : HttpUtils.toObjectOrEmpty(HttpUtils.toJsonObject(root).get("sources")));
        int size = elements.size();
        // Example: 0 or 101 elements throw "provider.sources.count_range"; 1 to 100 are accepted.
        if (1 <= size && size < 101) {
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(elements, 10));
            Iterator it = elements.iterator();
            while (it.hasNext()) {
                Codec codec2 = SourceResolver.gsonInstance;
                String jsonText = ((JsonElement) it.next()).toString();
                Intrinsics.checkNotNullExpressionValue(jsonText, "toString(...)");
                arrayList.add(SourceResolver.parseSource(jsonText));
            }
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            for (Object obj : arrayList) {
                arrayList2.add(((Config) obj).getId());
            }
            // Rejects the batch when two configs share an id: ids [a, b, a] give 2 distinct
            // against 3 configs. This runs before onAdd, so no callback sees a rejected batch.
            if (CollectionsKt.distinct(arrayList2).size() != arrayList.size()) {
                throw new IllegalArgumentException("provider.sources.duplicates");
            }
            for (Object obj2 : arrayList) {
                // onAdd sees every config before anything is stored, so an exception from it stops
                // the add with nothing persisted.
                onAdd.convert((Config) obj2);
            }
            if (!arrayList.isEmpty()) {
                for (Object obj3 : arrayList) {
                    // Each config is checked against the stored source with the same id, which may
                    // be absent for a new one; one match fails the whole batch.
                    if (DummyDrmSupport.isNewM3uAddress(getDatabase().getSource(((Config) obj3).getId()), (Config) obj3)) {
                        throw new IllegalArgumentException("provider.file.unavailable");
                    }
                }
            }
            DispatchTask dispatchTask = new DispatchTask(20, arrayList, this);
            // Persisted under the edit lock with a 10 s limit; the returned list holds Config
            // objects, and only those get a SourceFlag below.
            List persistedIds = (List) this.edits.runWithTimeout(10000L, dispatchTask);
            Set sourcesKeys = SettingsKeys.SOURCES_KEYS;
            // Insertion order keeps the batch order of the ids in the published change.
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            for (Object obj4 : arrayList) {
                linkedHashSet.add(((Config) obj4).getId());
            }
            ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(persistedIds, 10));
            Iterator it2 = persistedIds.iterator();
            while (it2.hasNext()) {
                String sourceId = ((Config) it2.next()).getId();
                arrayList3.add(new SourceFlag(sourceId, false));
            }
            publishChange(new LibraryChange(sourcesKeys, linkedHashSet, (Map) null, (Set) null, arrayList3, 12));
            // Returns the parsed configs, not the persisted list, so callers see every config they
            // sent.
            return arrayList;
        }
        throw new IllegalArgumentException("provider.sources.count_range");
    }

    /**
     * Edits one source under the edit lock: the lock is held only for refreshLocked, and the
     * change is published after it is released.
     */
    public final Config update(String id, Converter edit) {
        try {
            Intrinsics.checkNotNullParameter(id, "id");
            LockedCache edits = this.edits;
            // Waits up to ten seconds for the edit lock, or not at all when waiting is not allowed.
            if (!((ReentrantLock) edits.lock).tryLock(((Boolean) ((ResultTask) edits.entries).call()).booleanValue() ? 0L : RangesKt.coerceIn(10000L, 0L, 10000L),
                    TimeUnit.MILLISECONDS)) {
                // Thrown when the lock could not be taken in time, either at once or within the 10
                // s wait.
                throw new BusyException(edits.isLocked);
            }
            Pair refreshLocked;
            try {
                refreshLocked = refreshLocked(id, edit);
            } finally {
                ((ReentrantLock) edits.lock).unlock();
            }
            Config previous = (Config) refreshLocked.getFirst();
            Config updated = (Config) refreshLocked.getSecond();
            // The published keys are only those diffRelevant reports between the old and new
            // config.
            Set diffRelevant = SettingsKeys.diffRelevant(previous, updated);
            Set source = SetsKt.setOf(id);
            SourceFlag flag = new SourceFlag(id, false);
            // A flag is sent only when the config changed: an edit that leaves it equal still
            // publishes the change, with an empty flag list.
            List flags = CollectionsKt.listOfNotNull(Intrinsics.areEqual(previous, updated) ? null : flag);
            publishChange(new LibraryChange(diffRelevant, source, (Map) null, (Set) null, flags, 12));
            return updated;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original throwable as it is, checked or not, so callers see
            // the BusyException or the edit's own error; the throw keyword only lets the method
            // end.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Must run while the edit lock is held, as update does. The edit is applied to the stored
     * source here only to compute the edit state, and is also handed to editSource through
     * ActionDispatcher3, which fills wrapper with the previous config.
     */
    public final Pair refreshLocked(String sourceId, Converter edit) {
        Wrapper wrapper = new Wrapper();
        Config source = getDatabase().getSource(sourceId);
        // A missing source gets a default edit state with no owned URIs and a count of 0 instead
        // of calling the edit.
        ProviderConfig editState = source == null ? new ProviderConfig(EmptySet.INSTANCE, 0, 7) : computeEditState(source, (Config) edit.convert(source));
        Config editedSource = getDatabase().editSource(sourceId, new ActionDispatcher3(21, wrapper, edit, editState));
        // Incremented after the edit is written, so the provider cache sees the new counter only
        // once the new config is stored.
        this.sourceCache.incrementCounter(sourceId);
        Object previous = wrapper.value;
        return new Pair(previous, editedSource);
    }

    /**
     * Providers are shared per source through the cache; the null second argument is passed to
     * every lookup made here.
     */
    public final MediaProvider getProvider(Config source) {
        Intrinsics.checkNotNullParameter(source, "source");
        return (MediaProvider) this.sourceCache.getOrCreate(source, (Object) null);
    }

    /**
     * Refreshes one source. The media-server kinds (ServerType.JELLYFIN, ServerType.DLNA) import
     * no channels and return an empty map. Other kinds fetch channels into an import session and
     * commit in one transaction, then update EPG mapping, features and learned state. The returned
     * map is the channel id migration, non-empty only for M3U.
     */
    public final Map refresh(Converter onProgress, Config config) {
        ServerType type = config.getKind();
        Intrinsics.checkNotNullParameter(type, "kind");
        int remote = type == ServerType.JELLYFIN || type == ServerType.DLNA ? 1 : 0;
        Map map = EmptyReadOnlyMap.EMPTY;
        if (remote != 0) {
            this.sourceCache.incrementCounter(config.getId());
            persistFeatures(config);
            return map;
        }
        MediaProvider mediaProvider = getProvider(config);
        LibraryDatabase database = getDatabase();
        database.getClass();
        Intrinsics.checkNotNullParameter(onProgress, "onProgress");
        // Called with an empty channel list and its result not used; it runs before anything is
        // written, so a throw here leaves the database untouched.
        ViewHelper.mergeEpgSource(database.getSource(config.getId()), config, EmptyList.INSTANCE);
        SQLiteDatabase writableDatabase = database.getWritableDatabase();
        // Captured before the fetch so the check inside the transaction can tell whether the
        // channel list changed while the provider was fetching.
        String channelRevision = database.getChannelRevision(config.getId());
        // Clears import rows created more than one day ago: 86,400,000 ms is 24 h, so at a clock
        // of 100,000,000 the cutoff is 13,600,000.
        writableDatabase.delete("channel_import_rows", "created<?", new String[]{String.valueOf(System.currentTimeMillis() - 86400000L)});
        ChannelImportSession importSession = new ChannelImportSession(writableDatabase, config.getId(), database.cacheStore);
        try {
            // The provider reports progress through DispatchTask2, which also holds the import
            // session the fetched rows go into.
            List<Channel> fetchChannels = mediaProvider.fetchChannels(new DispatchTask2(1, importSession, onProgress));
            // Cancellation is checked after the fetch and again before the transaction, so a
            // cancelled refresh does not start a write.
            CancellableScope cancellableScope = (CancellableScope) CancellableScope.current.get();
            if (cancellableScope != null) {
                cancellableScope.checkCancelled();
            }
            // Only M3U sources compute an id migration; for other kinds the map stays empty and
            // migrateChannelIds gets the empty map.
            if (config.getKind() == ServerType.M3U) {
                map = database.computeChannelMigration(writableDatabase, config.getId(), importSession);
            }
            CancellableScope cancellableScope2 = (CancellableScope) CancellableScope.current.get();
            if (cancellableScope2 != null) {
                cancellableScope2.checkCancelled();
            }
            // The revision check, source write, import commit and id migration share one
            // transaction, so a stale import or a failure rolls back all of them in
            // endTransaction.
            writableDatabase.beginTransactionNonExclusive();
            try {
                Config merged = ViewHelper.mergeEpgSource(database.getSource(config.getId()), config, fetchChannels);
                // The channel list changed while importing; this import is stale.
                if (Intrinsics.areEqual(database.getChannelRevision(config.getId()), channelRevision)) {
                    database.putSource(merged, null, false, false);
                    importSession.commitImport();
                    LibraryDatabase.migrateChannelIds(writableDatabase, config.getId(), map);
                    writableDatabase.setTransactionSuccessful();
                } else {
                    throw new SourceChangedException();
                }
            } finally {
                writableDatabase.endTransaction();
            }
        } catch (Throwable th) {
            // On any failure the import session is closed with the original error attached and
            // that error is rethrown; the success path closes it just below.
            try {
                throw th;
            } catch (Throwable th2) {
                ViewHelper.closeQuietly(importSession, th);
                throw th2;
            }
        }
        importSession.close();

        // Migrated ids mean channels moved, so pending channel moves are applied at once.
        if (!map.isEmpty()) {
            notifyLibraryChanged();
        }
        EpgDao epgDao = getDatabase().getEpgStore();
        String[] whereArgs = new String[1];
        String sourceId = whereArgs[0] = config.getId();
        epgDao.getClass();
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        // Marks every EPG feed of this source as unmapped after a successful import.
        epgDao.writableDb().execSQL("UPDATE epg_source_feeds SET mapped=0 WHERE source_id=?", whereArgs);
        persistFeatures(config);
        // Keeps what the provider learned during the fetch in the source's options; as in
        // rememberSources a failure is only logged, and the refresh still returns its map.
        Map learned = mediaProvider.takeLearned();
        if (!learned.isEmpty()) {
            Object result;
            try {
                getDatabase().editSource(config.getId(), new LearnedStateFilter(0, learned));
                this.sourceLookup.refresh();
                result = Unit.INSTANCE;
            } catch (Throwable th3) {
                result = ResultKt.createFailure(th3);
            }
            Throwable outcome4ExceptionOf = Outcome4.exceptionOf(result);
            if (outcome4ExceptionOf != null) {
                Object obj2 = FileLogger.lock;
                FileLogger.warn("Playlist", "what the provider learned was not kept: ".concat(outcome4ExceptionOf.getClass().getSimpleName()), (Throwable) null);
            }
        }
        return map;
    }

    /**
     * Wraps refresh for callers that want failures recorded: the error key is written to the
     * source's error column unless the failure is a cancellation, and the exception is rethrown
     * either way.
     */
    public final Map refreshSafely(Converter onProgress, Config config) {
        try {
            return refresh(onProgress, config);
        } catch (Exception error) {
            Object obj3 = FileLogger.lock;
            FileLogger.warn("Playlist", "refresh failed for source " + config.getId(), error);
            if (!isCancelled(error)) {
                SQLiteOpenHelper helper = getDatabase();
                String[] whereArgs = new String[1];
                String sourceId = whereArgs[0] = config.getId();
                String errorKey = ErrorMessages.getErrorKey(error);
                helper.getClass();
                Intrinsics.checkNotNullParameter(sourceId, "id");
                SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("error", errorKey);
                writableDatabase.update("sources", values, "id=?", whereArgs);
            }
            throw error;
        }
    }

    /**
     * Stores the provider's reported features on the source; a Failure result or null becomes an
     * empty set, and an empty set writes nothing, so features already stored are kept. Any
     * throwable is swallowed.
     */
    public final void persistFeatures(Config config) {
        try {
            Object obj = getProvider(config).getFeatures();
            if (obj instanceof kotlin.Result.Failure) {
                obj = null;
            }
            Set set = (Set) obj;
            if (set == null) {
                set = EmptySet.INSTANCE;
            }
            if (!set.isEmpty()) {
                getDatabase().editSource(config.getId(), new StringSetEdit(3, set));
                this.sourceLookup.refresh();
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Keeps what the providers of these sources learned while a call used them (Stalker's fresh
     * stream token) in the sources' options, as a refresh does. The agent tool router calls it once a
     * call on the sources has succeeded, with the gate the call ran under. As in a refresh, a failure
     * to keep it is logged and does not fail the call.
     */
    public final void rememberSources(List sources, SearchAudienceMode gate) {
        Intrinsics.checkNotNullParameter(sources, "sources");
        Intrinsics.checkNotNullParameter(gate, "gate");
        for (Object item : sources) {
            Config config = (Config) item;
            try {
                // Each source is handled on its own: a failure is logged and the loop goes on with
                // the next. Only Exceptions are caught, so an Error still ends the call.
                Map learned = getProvider(config).takeLearned();
                if (!learned.isEmpty()) {
                    getDatabase().editSource(config.getId(), new LearnedStateFilter(0, learned));
                    this.sourceLookup.refresh();
                }
            } catch (Exception e) {
                FileLogger.warn("Playlist", "what the provider learned was not kept: ".concat(e.getClass().getSimpleName()), (Throwable) null);
            }
        }
    }

    /** removeSource, under the source menu's name for it. */
    public final void remove(String id) {
        removeSource(id);
    }

    /**
     * Deletes a source under the edit lock (10 s limit). SourceStoreTask returns two booleans: the
     * first is passed into PlaylistRemoved, and the second decides whether that event is published
     * at all.
     */
    public final void removeSource(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        SourceStoreTask task = new SourceStoreTask(this, id, 0);
        Pair pair2 = (Pair) this.edits.runWithTimeout(10000L, task);
        boolean booleanValue = ((Boolean) pair2.getFirst()).booleanValue();
        boolean booleanValue2 = ((Boolean) pair2.getSecond()).booleanValue();
        Set sourcesKeys = SettingsKeys.SOURCES_KEYS;
        Set source = SetsKt.setOf(id);
        PlaylistRemoved removed = new PlaylistRemoved(id, booleanValue);
        List listOfNotNull = CollectionsKt.listOfNotNull(!booleanValue2 ? null : removed);
        publishChange(new LibraryChange(sourcesKeys, source, (Map) null, (Set) null, listOfNotNull, 12));
    }

    /**
     * Refreshes the source lookup when the change names source ids, or, with no ids, when any key
     * belongs to SOURCES_KEYS; keys outside that set leave the cache alone. The change is
     * dispatched in every case, after the refresh.
     */
    public final void publishChange(final LibraryChange change) {
        Set set;
        boolean z;
        if (change.sourceIds.isEmpty()) {
            set = change.keys;
            if (set == null || !set.isEmpty()) {
                Iterator it = set.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        z = false;
                        break;
                    }
                    if (SettingsKeys.SOURCES_KEYS.contains((String) it.next())) {
                        z = true;
                        break;
                    }
                }
                if (z) {
                    this.sourceLookup.refresh();
                }
            }
        } else {
            this.sourceLookup.refresh();
        }
        this.changes.dispatch(change);
    }

    /**
     * Runs a source task and always publishes the outcome, except in one case: with refreshFirst
     * false a cancellation publishes nothing. With refreshFirst true any failure publishes
     * SourceFlag(id, false); with it false, other failures publish no flag. Success publishes the
     * returned map with SourceFlag(id, true).
     */
    public final Map loadMap(String sourceId, Set keys, boolean refreshFirst, ResultTask task) {
        if (refreshFirst) {
            this.sourceLookup.refresh();
        }
        Map map;
        try {
            map = (Map) task.call();
        } catch (Throwable th) {
            if (refreshFirst || !isCancelled(th)) {
                Set source = SetsKt.setOf(sourceId);
                SourceFlag flag = new SourceFlag(sourceId, false);
                List listOfNotNull = CollectionsKt.listOfNotNull(!refreshFirst ? null : flag);
                publishChange(new LibraryChange(keys, source, (Map) null, (Set) null, listOfNotNull, 12));
            }
            throw th;
        }
        publishChange(new LibraryChange(keys, SetsKt.setOf(sourceId), map, (Set) null, CollectionsKt.listOf(new SourceFlag(sourceId, true)), 8));
        return map;
    }

    /**
     * Same rule as offersFor, except that for kinds other than M3U and the media servers the
     * series catalogue follows the "seriesCatalogue" option: only the exact string "true" turns it
     * on, so "TRUE" or a missing option gives films only.
     */
    public static Offer capabilitiesOf(Config config) {
        ServerType type = config.getKind();
        Set parseEnabledModules = CommonUtils2.parseEnabledModules(config);
        String seriesCatalogue = (String) config.getOptions().get("seriesCatalogue");
        Boolean bool = null;
        if (seriesCatalogue != null) {
            if (seriesCatalogue.equals("true")) {
                bool = Boolean.TRUE;
            } else if (seriesCatalogue.equals("false")) {
                bool = Boolean.FALSE;
            }
        }
        Intrinsics.checkNotNullParameter(type, "kind");
        if (parseEnabledModules != null) {
            return new Offer(parseEnabledModules.contains(ChannelKind.FILMS), parseEnabledModules.contains(ChannelKind.SERIES));
        }
        if (type == ServerType.JELLYFIN || type == ServerType.DLNA) {
            return new Offer(true, true);
        }
        if (type == ServerType.M3U) {
            return new Offer(false, false);
        }
        return new Offer(true, Intrinsics.areEqual(bool, Boolean.TRUE));
    }

    /**
     * A CancellationException always counts. Any other throwable counts only when the current
     * scope exists and its checkCancelled throws; with no scope the answer is false.
     */
    public static boolean isCancelled(Throwable th) {
        if (!(th instanceof CancellationException)) {
            Object outcome;
            try {
                CancellableScope scope = (CancellableScope) CancellableScope.current.get();
                if (scope != null) {
                    scope.checkCancelled();
                    outcome = Unit.INSTANCE;
                } else {
                    outcome = null;
                }
            } catch (Throwable error) {
                outcome = ResultKt.createFailure(error);
            }
            // Only a scope that reports itself cancelled makes this a cancellation.
            if (!(outcome instanceof kotlin.Result.Failure)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Loads a source's channels, sharing one load per source revision through channelRows: callers
     * with the current revision wait on the same load, and a new revision replaces the cached
     * entry. A null or blank revision skips the cache and loads directly.
     */
    public final List loadSourceChannels(String sourceId, ResultTask checkActive) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        SourceStoreTask revisionTask = new SourceStoreTask(this, sourceId, 1);
        ActionDispatcher5 dispatcher = new ActionDispatcher5(21);
        ActionHandler2 directLoader = new ActionHandler2(3, this, sourceId);
        ChannelRowCache appContextHolder2 = this.channelRows;
        ConcurrentHashMap concurrentHashMap = appContextHolder2.secondary;
        while (true) {
            // The revision is read again on every retry, so a retry after a lost race uses the
            // revision current at that moment.
            String revision = (String) revisionTask.call();
            Object loaded;
            if (revision != null && !StringsKt.isBlank(revision)) {
                // Reuse the load for this revision, or start a new one on the shared executor.
                CacheKey current = (CacheKey) concurrentHashMap.get(sourceId);
                if (current != null && Intrinsics.areEqual(current.revision, revision)) {
                    loaded = current.entry.awaitResult(checkActive);
                } else {
                    CacheKey replacement = new CacheKey(appContextHolder2, sourceId, revision, revisionTask, dispatcher, directLoader);
                    // Installs the new entry only if the map still holds what was read. Example:
                    // two callers see a new revision; one wins replace, the other fails, loops,
                    // finds the winner's entry with a matching revision and waits on it, so one
                    // load runs per revision.
                    if (current == null ? concurrentHashMap.putIfAbsent(sourceId, replacement) != null : !concurrentHashMap.replace(sourceId, current, replacement)) {
                        continue;
                    }
                    ThreadPoolExecutor executor = appContextHolder2.primary;
                    RowLoad holder = replacement.entry;
                    RowLoad.Task loadTask = holder.task;
                    try {
                        executor.execute(loadTask);
                    } catch (Throwable error) {
                        // A rejected submission is stored on the task as its failure; only Errors
                        // are rethrown at once.
                        loadTask.setException(error);
                        if (error instanceof Error) {
                            throw (Error) error;
                        }
                    }
                    loaded = holder.awaitResult(checkActive);
                }
            } else {
                // Without a usable revision the cached entry is dropped, so a later call with a
                // revision starts fresh.
                concurrentHashMap.remove(sourceId);
                loaded = directLoader.convert(checkActive);
            }
            return ((WholeItems) loaded).items;
        }
    }

    /**
     * Copies a playlist stream into a new directory as encrypted chunks and stores the source with
     * its address changed to point at that copy. Example: a 70,000-byte stream becomes 0.enc and
     * 1.enc of 32,768 bytes and 2.enc of 4,464, with "3:70000" in complete.enc. The directory is
     * deleted if the copy fails.
     */
    public final Config cacheStream(Config config, InputStream stream, List list) throws IOException {
        ImportFileStore hub = new ImportFileStore(this.context, 1);
        AesGcmCodec cipher = hub.secondary;
        String id = CoreUtils.newUuidString("toString(...)");
        File fileDir = new File(hub.primary, id);
        if (!fileDir.mkdirs()) {
            throw new IllegalStateException("Check failed.");
        }
        String from;
        try {
            // The stream is stored as encrypted chunks of up to 32 KiB each.
            byte[] buffer = new byte[32768];
            int totalRead = 0;
            int chunkIndex = 0;
            while (true) {
                int read = 0;

                DummyDrmSupport.throwIfInterrupted();
                // Fills the buffer fully unless the stream ends, since read may return fewer bytes
                // than asked, so every chunk but the last is exactly 32,768 bytes. The thread's
                // interrupt is checked between reads.
                while (read < 32768) {
                    int n = stream.read(buffer, read, 32768 - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                    DummyDrmSupport.throwIfInterrupted();
                }
                if (read == 0) {
                    break;
                }
                totalRead += read;
                // Checked after adding, so exactly 16,777,216 bytes (16 MiB, 512 full chunks) pass
                // and one more byte fails.
                if (totalRead > 16777216) {
                    throw new IllegalArgumentException("provider.http.response_too_large");
                }
                FileOutputStream fileOutputStream = new FileOutputStream(new File(fileDir, chunkIndex + ".enc"));
                try {
                    byte[] copyOf = Arrays.copyOf(buffer, read);
                    Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
                    fileOutputStream.write(cipher.encrypt(copyOf));
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        ViewHelper.closeQuietly(fileOutputStream, th);
                        throw th2;
                    }
                }
                fileOutputStream.close();
                chunkIndex++;
            }
            // A stream that yields no bytes leaves no chunk and is rejected.
            if (totalRead <= 0) {
                throw new IllegalArgumentException("provider.file.unavailable");
            }
            // The marker holds the chunk count and total byte count, written only after every
            // chunk is on disk.
            FilesKt.writeBytes(new File(fileDir, "complete.enc"), cipher.encryptText(chunkIndex + ":" + totalRead));
            Pattern pattern = Pattern.compile("[A-Za-z0-9_-]{1,80}");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
            // The directory name is checked against the pattern before it becomes part of the
            // address.
            if (!pattern.matcher(id).matches()) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            from = "orbit-m3u://".concat(id);
        } catch (Throwable th4) {
            // Any failure while copying removes the directory with whatever chunks were written.
            FilesKt.deleteRecursively(fileDir);
            throw th4;
        }
        try {
            Config copy = Config.copy(config, null, null, from, null, null, null, null, null, null, null, null, null, null, null, null, false, 262135);
            BackgroundTask task = new BackgroundTask(6, copy, this, list);
            // The config copy carries the new address and is stored under the edit lock with the
            // given list. If this fails, the new address is passed to checkPlaylistFile before the
            // error is rethrown, since its files already exist.
            return (Config) this.edits.runWithTimeout(10000L, task);
        } catch (Throwable th3) {
            hub.checkPlaylistFile(from);
            throw th3;
        }
    }

    /**
     * Sets or clears a programme bookmark under the edit lock; a change with one bookmark record
     * is published only when the task returns true, and that result is returned.
     */
    public final boolean setBookmark(ProgrammeBookmark programmeBookmark, boolean bookmarked) {
        Intrinsics.checkNotNullParameter(programmeBookmark, "bookmark");
        ActionTask4 task = new ActionTask4(this, programmeBookmark, bookmarked, 6);
        Boolean bool = (Boolean) this.edits.runWithTimeout(10000L, task);
        if (bool.booleanValue()) {
            ProgrammeKey key = programmeBookmark.getKey();
            String sourceId = key.getChannel().getSourceId();
            String channelId = key.getChannel().getChannelId();
            String providerId = key.getProviderId();
            long startMs = key.getStartMs();
            long endMs = key.getEndMs();
            List bookmarks = CollectionsKt.listOf(new BookmarkRecord(sourceId, channelId, providerId, startMs, endMs, bookmarked));
            Set keys = EmptySet.INSTANCE;
            publishChange(new LibraryChange(keys, (Set) null, (Map) null, (Set) null, bookmarks, 14));
        }
        return bool;
    }

    /**
     * Admits a stream request for a source under the registry lock: requests share a key from
     * SourceKeys.keyFor, and at most the limit in force may hold that key at once. It waits only
     * while a holder is being cancelled, at most 20 s, and fails with a connection-limit error
     * otherwise.
     */
    public final void acquireStream(String sourceId, RequestHandle request) {
        try {
            Intrinsics.checkNotNullParameter(sourceId, "sourceId");
            Intrinsics.checkNotNullParameter(request, "request");
            request.throwIfCancelled();
            Config fetchSource = getSource(sourceId);
            Integer limit = getProvider(fetchSource).getStreamLimit();
            String streamKey = SourceKeys.keyFor(fetchSource);
            Intrinsics.checkNotNullParameter(streamKey, "key");
            GuardedSet registry = request.registry;
            Object monitor = registry.lock;
            acquired:
            {
                synchronized (monitor) {
                    // 20,000,000,000 ns is 20 s, the longest this call waits for a slot.
                    long deadline = System.nanoTime() + 20000000000L;
                    while (!request.closed && !request.cancelled) {
                        // A request may be admitted once; a second call on the same handle fails.
                        if (request.tag != null) {
                            throw new IllegalStateException("Stream request already acquired");
                        }
                        Iterable live = registry.entries;
                        ArrayList liveRequests = new ArrayList();
                        for (Object next : live) {
                            if (Intrinsics.areEqual(((RequestHandle) next).tag, streamKey)) {
                                liveRequests.add(next);
                            }
                        }
                        ArrayList<Integer> liveCodes = new ArrayList<>();
                        for (Object liveRequest : liveRequests) {
                            Integer code = ((RequestHandle) liveRequest).code;
                            if (code != null) {
                                liveCodes.add(code);
                            }
                        }
                        // The limit of the earliest live holder of this key wins over the
                        // provider's current limit. Example: live codes [2] and a provider limit
                        // of 3 give 2; no live codes and a limit of 0 or null give no limit at
                        // all.
                        Integer firstOrNull = CollectionsKt.firstOrNull(CollectionsKt.plus(liveCodes, CollectionsKt.listOfNotNull(limit != null && limit.intValue() > 0 ? limit : null)));
                        // Example: with a limit of 2 and two live requests for the key, the slot
                        // is full.
                        if (firstOrNull != null && liveRequests.size() >= firstOrNull.intValue()) {
                            long remaining = (deadline - System.nanoTime()) / 1000000L;
                            // Only wait for a slot while one of the holders is being cancelled.
                            boolean anyCancelled = false;
                            for (Object liveRequest : liveRequests) {
                                if (((RequestHandle) liveRequest).cancelled) {
                                    anyCancelled = true;
                                    break;
                                }
                            }
                            if (anyCancelled && remaining > 0L) {
                                Object monitor1 = registry.lock;
                                // Waits in slices of at most 250 ms, so the deadline and the
                                // request's flags are checked again after each wake-up.
                                if (remaining > 250L) {
                                    remaining = 250L;
                                }
                                monitor1.wait(remaining);
                                continue;
                            }
                            // The limit in force follows the "|" in the message key.
                            throw new ProviderException(ErrorType.CONNECTION_LIMIT, "provider.streams.limit|" + firstOrNull);
                        }
                        request.tag = streamKey;
                        // The limit is stored on the request only when positive, so later requests
                        // for this key use it via the live codes above.
                        request.code = limit == null || limit.intValue() <= 0 ? null : limit;
                        registry.entries.add(request);
                        break acquired;
                    }
                    // Reached only when the loop condition fails, i.e. the request is closed or
                    // cancelled.
                    throw new CancellationException("Stream request cancelled");
                }
            }
            // Checked again after leaving the lock, so a cancellation during admission is still
            // reported.
            request.throwIfCancelled();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Resolves the channel's source from the database, failing if it was removed, opens the stream
     * through that source's cached provider, then applies the source's forwarded proxy to the
     * result.
     */
    public final ResolvedStream openChannelStream(Channel channel, Programme programme) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        this.requestCount.incrementAndGet();
        Config fetchSource = getSource(channel.getSourceId());
        return CommonUtils3.applyForwardedProxy(fetchSource, getProvider(fetchSource).openChannel(channel, programme));
    }

    public final ResolvedStream openEntryStream(CatalogItem entry) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        this.requestCount.incrementAndGet();
        Config fetchSource = getSource(entry.getSourceId());
        return CommonUtils3.applyForwardedProxy(fetchSource, getProvider(fetchSource).openEntry(entry));
    }

    /**
     * Reads the database directly, unlike findSource, which answers from the cached lookup.
     */
    public final Config getSource(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        Config source = getDatabase().getSource(id);
        if (source != null) {
            return source;
        }
        throw new IllegalStateException("provider.sources.removed");
    }

    /**
     * Builds the edit state for a source edit. A content URI address that is new or changed, or
     * whose kind changed, captures the persisted read-permission URIs as strings. A new source
     * (original null) also records the current number of rows in the sources table; an existing
     * one records 0.
     */
    public final ProviderConfig computeEditState(Config original, Config edited) {
        Set owned;
        Set supportedSchemes = SourceValidator.supportedSchemes;
        Intrinsics.checkNotNullParameter(edited, "edited");
        int sourceCount = 0;
        boolean isNew = original == null;
        boolean isContentUri = Intrinsics.areEqual(SourceValidator.parseUri(edited.getAddress()).getFirst(), "content");
        // With original null the address comparison already fails, so original.getKind() is not
        // reached and does not throw.
        if (isContentUri && (!Intrinsics.areEqual(original != null ? original.getAddress() : null, edited.getAddress()) || original.getKind() != edited.getKind())) {
            Iterable persistedUriPermissions = this.context.getContentResolver().getPersistedUriPermissions();
            Intrinsics.checkNotNullExpressionValue(persistedUriPermissions, "getPersistedUriPermissions(...)");
            ArrayList arrayList = new ArrayList();
            for (Object obj : persistedUriPermissions) {
                if (((UriPermission) obj).isReadPermission()) {
                    arrayList.add(obj);
                }
            }
            HashSet hashSet = new HashSet();
            for (Object obj2 : arrayList) {
                String uri = ((UriPermission) obj2).getUri().toString();
                Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
                hashSet.add(uri);
            }
            owned = hashSet;
        } else {
            owned = EmptySet.INSTANCE;
        }
        if (isNew) {
            sourceCount = (int) DatabaseUtils.queryNumEntries(getDatabase().getReadableDatabase(), "sources");
        }
        return new ProviderConfig(owned, sourceCount, 7);
    }

    /**
     * The cast to T is unchecked, so the throwable leaves the method as it is, without being
     * wrapped, even when checked.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Which catalogues (films, series) a source offers: the modules its options enable, else
     * both for a media server (Jellyfin, DLNA), none for an M3U playlist and films for the other
     * kinds.
     */
    public static Offer offersFor(Config config) {
        java.util.Set modules = CommonUtils2.parseEnabledModules(config);
        if (modules != null) {
            return new Offer(modules.contains(ChannelKind.FILMS), modules.contains(ChannelKind.SERIES));
        }
        ServerType kind = config.getKind();
        if (kind == ServerType.JELLYFIN || kind == ServerType.DLNA) {
            return new Offer(true, true);
        }
        return kind == ServerType.M3U ? new Offer(false, false) : new Offer(true, false);
    }

    /**
     * The description of the DLNA device at location (an SSDP answer's address): its name, model,
     * UDN and content directory, read over this repository's transport.
     */
    public final UpnpDevice dlnaDevice(String location) {
        Intrinsics.checkNotNullParameter(location, "location");
        return ProfileUtils.resolveContentDirectory(location, this.transport);
    }
}
