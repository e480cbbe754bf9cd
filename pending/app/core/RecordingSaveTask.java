/*
 * When call runs, builds a MediaWatchState from the entry's id and the captured position, duration
 * and watched flag, and upserts it into the watch states table. It then returns Unit, which
 * carries no result data.
 */
package app.core;

import kotlin.Unit;

/** Saves the watch state of one media entry. */
public final class RecordingSaveTask implements ResultTask {
    public final WatchlistStore store;
    public final CatalogItem entry;
    public final long positionMillis;
    public final long durationMillis;
    public final boolean watched;

    public RecordingSaveTask(WatchlistStore store, CatalogItem entry, long positionMillis, long durationMillis, boolean watched) {
        this.store = store;
        this.entry = entry;
        this.positionMillis = positionMillis;
        this.durationMillis = durationMillis;
        this.watched = watched;
    }

    @Override
    public Object call() {
        WatchlistStore store = this.store;
        // The timestamp comes from the store's clock, and the clock's result must be a Number.
        MediaWatchState state = new MediaWatchState(entry.getId(), positionMillis, durationMillis, watched, ((Number) store.clock.call()).longValue());
        store.repository.getDatabase().queries().watchStates.upsert(state);
        return Unit.INSTANCE;
    }
}
