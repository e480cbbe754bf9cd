package app.core;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The film and series catalogue of the sources.
 */
public final class CatalogueService {
    public final SourceRepository repository;
    public final ParentalGate parental;
    public final ChangeDispatcher changes;
    public final LockedCache edits;
    public final Context context;
    /** The viewer's watchlist and the catalogue's local library, over the sources. */
    public final WatchlistStore store;
    public final WatchlistStore watchlist;
    /** The time (ms) that page loads are stamped with. */
    public final ResultTask clock = () -> Long.valueOf(System.currentTimeMillis());
    /** Sources whose saved pages were already deleted because they are not cached. */
    public final java.util.concurrent.ConcurrentHashMap.KeySetView clearedSources = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** The entries the providers have given with their details, by id (trimmed with the app's caches). */
    public final DetailCache detailCache = new DetailCache();

    public CatalogueService(SourceRepository repository, ParentalGate parental, ChangeDispatcher changes, LockedCache edits, Context context) {
        this.repository = repository;
        this.parental = parental;
        this.changes = changes;
        this.edits = edits;
        this.context = context;
        this.store = new WatchlistStore(context, parental, repository);
        this.watchlist = this.store;
    }

    /** The local resume points of these item ids, by id. */
    public final Map<String, HistoryEntry> loadPositions(List<String> ids) {
        return this.repository.getDatabase().getHistoryByIds(ids);
    }

    /**
     * The local watch progress of these item ids, by id: the share of the duration reached, and
     * watched once the position is within the last 30 s. Ids never played are left out.
     */
    public final Map<String, WatchProgress> loadProgress(List<String> ids) {
        LinkedHashMap<String, WatchProgress> progress = new LinkedHashMap<>();
        for (HistoryEntry row : loadPositions(ids).values()) {
            long duration = row.getDuration();
            long position = row.getPosition();
            boolean watched = duration > 0 && position > duration - 30000;
            int percent = duration > 0 ? (int) Math.max(0L, Math.min(100L, position * 100 / duration)) : 0;
            CatalogItem entry = row.getEntry();
            String title = entry != null ? entry.getTitle() : "";
            progress.put(row.getId(), new WatchProgress(title != null ? title : "", "", watched, percent, 0, 0, 0));
        }
        return progress;
    }

    /** {@link #loadProgress} for the ids a catalogue screen shows (its watch-progress counts). */
    public final Map<String, WatchProgress> loadByIds(List<String> ids) {
        return loadProgress(ids);
    }

    /** {@link #loadProgress} for a page of ids, as the agent's catalogue listing reads it. */
    public final LinkedHashMap fetchMetadata(List ids) {
        return (LinkedHashMap) loadProgress(ids);
    }

    /** Whether the item is on the viewer's watchlist, for its details page. */
    public final boolean loadExtras(String id) {
        return this.store.isWatchlisted(id);
    }

    /** The page a request gets when nothing may be shown: no entries and no next page. */
    public static CatalogPage emptyPage(CatalogRequest request) {
        return new CatalogPage(kotlin.collections.CollectionsKt.emptyList(), request.getPage(), false, null, false, null, 0x68);
    }

    /**
     * One page of entries already loaded for the scope: those whose title matches the request's
     * search, in the request's sort ("provider" keeps the given order, else as the catalogue
     * screen sorts), 40 to a page, one-based; hasMore when entries follow the page.
     */
    public static CatalogPage pageOf(CatalogScope scope, CatalogRequest request, List entries) {
        Converter filter = AppInitializer.matcherFor(request.getSearch());
        java.util.ArrayList matches = new java.util.ArrayList();
        for (Object item : entries) {
            if ((Boolean) filter.convert(((CatalogItem) item).getTitle())) {
                matches.add(item);
            }
        }
        List ordered = CatalogScreen.sorted(request.getSort(), matches);
        int offset = (request.getPage() - 1) * 40;
        return new CatalogPage(kotlin.collections.CollectionsKt.take(kotlin.collections.CollectionsKt.drop(ordered, offset), 40),
                request.getPage(), ordered.size() > offset + 40, null, false, null, 120);
    }

    /** The same as emptyPage. */
    public static CatalogPage empty(CatalogRequest request) {
        return emptyPage(request);
    }

    /**
     * The key a source's saved catalogue data is stored under: a SHA-256 digest (hex) of the
     * source's settings and the given part, so that data saved before the source was edited is
     * not read back.
     */
    public static String cacheKey(Config source, String part) {
        String settings = SourceResolver.gsonInstance.toJson(source);
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((settings + "\n" + part).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The same as cacheKey. */
    public static String cacheDigest(Config source, String part) {
        return cacheKey(source, part);
    }

    /**
     * Page {@code page} (from 0) of the watchlist, {@code size} entries to a page, of one kind or
     * (null) all; one more row is read to know whether more follow (as the agent's watchlist page).
     */
    public final CatalogPage fetchPage(ItemType kind, int page, int size, SearchAudienceMode gate) {
        List rows = this.watchlist.watchlistPage(page * size, size + 1, kind, null);
        return new CatalogPage(kotlin.collections.CollectionsKt.take(rows, size), page, rows.size() > size, null, false, null, 0x68);
    }

    /**
     * Whether the source's films and series may be shown to this audience now: work with the gate
     * already open always may; otherwise a source behind the parental PIN is shown to the viewer
     * once unlocked and never to a remote caller.
     */
    public final boolean isOpen(String sourceId, SearchAudienceMode gate) {
        if (gate == SearchAudienceMode.OPENED) {
            return true;
        }
        MediaAccess access = gate == SearchAudienceMode.REMOTE ? MediaAccess.REMOTE : MediaAccess.VIEWER;
        return access.allows(this.parental.isUnlocked(), this.parental.getMediaSources(), sourceId);
    }

    /**
     * Runs {@code load} with the stored, enabled source of this id while the gate is open for the
     * audience. The gate is checked again after loading, and a result is dropped (the
     * {@code closed} value given instead) when it closed meanwhile. A missing or disabled source
     * gives {@code closed} too, and is an error (source_not_available) for a remote caller.
     */
    public final Object runGated(String sourceId, SearchAudienceMode gate, Object closed, Converter load) {
        Config source = this.store.getSource(sourceId);
        if (source == null || !source.isEnabled()) {
            if (gate == SearchAudienceMode.REMOTE) {
                throw new IllegalStateException("source_not_available");
            }
            return closed;
        }
        if (!isOpen(sourceId, gate)) {
            return closed;
        }
        Object loaded = load.convert(source);
        return isOpen(sourceId, gate) ? loaded : closed;
    }

    /** The stored source with this id when it is enabled; source_not_available otherwise. */
    private Config enabledSource(String sourceId) {
        Config source = this.store.getSource(sourceId);
        if (source == null || !source.isEnabled()) {
            throw new IllegalStateException("source_not_available");
        }
        return source;
    }

    /**
     * The episodes of a series from its provider; they are kept with the series in the library
     * (as the agent's episodesOf). {@code cancellation} runs once the provider has answered.
     */
    public final List fetchEpisodes(CatalogItem series, SearchAudienceMode gate, ResultTask cancellation) {
        Config source = enabledSource(series.getSourceId());
        SeriesDetails details = this.store.resolveSource(source).fetchSeriesDetails(series);
        cancellation.call();
        if (details.entry != null) {
            this.detailCache.put(details.entry);
        }
        List episodes = details.episodes;
        this.store.saveEpisodes(series, episodes);
        return episodes;
    }

    /**
     * One provider page of the scope's catalogue, loaded as the catalogue screens load it
     * (CatalogTask kind 1: the source's saved page while it is fresh, else the provider's;
     * {@code refresh} asks the provider again), for an enabled source only.
     */
    public final CatalogPage loadCatalog(CatalogScope scope, MediaFrame collection, CatalogRequest request,
            SearchAudienceMode gate, boolean refresh, ResultTask cancellation) {
        Config source = enabledSource(scope.sourceId);
        cancellation.call();
        return (CatalogPage) new CatalogTask(scope, this, request, collection, refresh).convert(source);
    }

    /**
     * The provider's groups of the scope's kind, by group id, for an enabled source (as the
     * agent's categories); {@code cancellation} runs once the provider has answered.
     */
    public final Map fetch(CatalogScope scope, SearchAudienceMode gate, ResultTask cancellation) {
        Config source = enabledSource(scope.sourceId);
        Map groups = this.store.resolveSource(source).loadCategoryMap(scope.kind);
        cancellation.call();
        return groups;
    }

    /**
     * Page {@code page} (from 0) of the films the library has cached for one folder, 80 to a page,
     * whose title matches {@code query} (the agent's moviesIn).
     */
    public final PageResult libraryPage(int page, String folderId, String query) {
        Catalog catalog;
        synchronized (MovieLibrary.lock) {
            catalog = new MovieLibrary(this.context).loadCatalog();
        }
        Entry folder = null;
        for (Object entry : catalog.getEntries()) {
            if (((Entry) entry).getFolder().getId().equals(folderId)) {
                folder = (Entry) entry;
                break;
            }
        }
        Converter matches = AppInitializer.matcherFor(query);
        java.util.ArrayList films = new java.util.ArrayList();
        if (folder != null) {
            for (Object film : folder.getMovies()) {
                if ((Boolean) matches.convert(((CatalogItem) film).getTitle())) {
                    films.add(film);
                }
            }
        }
        return PageResult.paginate(page, 80, films);
    }

    /**
     * Records how a catalogue page of the source was loaded: a page the provider has just given
     * (fetched because nothing fresh was saved, or refetched on request) is saved through
     * {@code save}; a saved page, a fallback to it, and pages of sources that are never saved
     * (LIVE) are left as they are.
     */
    public final void recordLoad(String sourceId, FetchSource origin, long loadedAtMs, boolean unsorted, ResultTask save) {
        if (origin == FetchSource.FETCHED || origin == FetchSource.REFETCHED) {
            save.call();
        }
    }

    /**
     * The entries of these item ids that the app holds, by id: the detailed entry a provider gave,
     * else the entry stored with the item's history row; ids with neither are left out.
     */
    public final Map<String, CatalogItem> storedEntries(List<String> ids) {
        LinkedHashMap<String, CatalogItem> entries = new LinkedHashMap<>();
        Map<String, HistoryEntry> history = loadPositions(ids);
        for (String id : ids) {
            CatalogItem entry = this.detailCache.get(id);
            if (entry == null) {
                HistoryEntry row = history.get(id);
                entry = row != null ? row.getEntry() : null;
            }
            if (entry != null) {
                entries.put(id, entry);
            }
        }
        return entries;
    }

    /** The watch progress of these item ids, by id, for the remote catalogue listing; the same as fetchMetadata. */
    public final LinkedHashMap watchStates(List ids) {
        return fetchMetadata(ids);
    }
}
