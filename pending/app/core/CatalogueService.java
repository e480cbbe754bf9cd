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

    /** Whether the item is on the viewer's watchlist, for its details page. */
    public final boolean loadExtras(String id) {
        return this.store.isWatchlisted(id);
    }
}
