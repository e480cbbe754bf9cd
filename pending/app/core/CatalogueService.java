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
    public final Map<String, WatchProgress2> loadPositions(List<String> ids) {
        return this.repository.getDatabase().getHistoryByIds(ids);
    }

    /**
     * The local watch progress of these item ids, by id: the share of the duration reached, and
     * watched once the position is within the last 30 s. Ids never played are left out.
     */
    public final Map<String, WatchProgress> loadProgress(List<String> ids) {
        LinkedHashMap<String, WatchProgress> progress = new LinkedHashMap<>();
        for (WatchProgress2 row : loadPositions(ids).values()) {
            long duration = row.getDuration();
            long position = row.getPosition();
            boolean watched = duration > 0 && position > duration - 30000;
            int percent = duration > 0 ? (int) Math.max(0L, Math.min(100L, position * 100 / duration)) : 0;
            MediaEntry2 entry = row.getEntry();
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
            if ((Boolean) filter.convert(((MediaEntry2) item).getTitle())) {
                matches.add(item);
            }
        }
        List ordered = "provider".equals(request.getSort()) ? matches
                : kotlin.collections.CollectionsKt.sortedWith(matches, CatalogScreen.comparator(request.getSort()));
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

    /** The watch progress of these item ids, by id, for the remote catalogue listing; the same as fetchMetadata. */
    public final LinkedHashMap watchStates(List ids) {
        return fetchMetadata(ids);
    }
}
