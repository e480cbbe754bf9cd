package app.core;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collections;

import kotlin.Pair;

/**
 * SourceRepository's work on one stored source, run under its edit lock: kind 0 removes the source
 * (its channels, guide and catalogue rows go with it) and answers whether it had programme
 * bookmarks and whether it was there at all; kind 1 reads its channel revision.
 */
public final class SourceStoreTask implements ResultTask {
    public final SourceRepository repository;
    public final String sourceId;
    public final int kind;

    public SourceStoreTask(SourceRepository repository, String sourceId, int kind) {
        this.repository = repository;
        this.sourceId = sourceId;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        LibraryDatabase database = repository.getDatabase();
        if (kind == 1) {
            return database.getChannelRevision(sourceId);
        }
        Config source = database.getSource(sourceId);
        if (source == null) {
            return new Pair(false, false);
        }
        SQLiteDatabase db = database.getWritableDatabase();
        String[] args = {sourceId};
        boolean bookmarked = DatabaseUtils.queryNumEntries(db, "programme_bookmarks", "source_id=?", args) > 0;
        db.delete("sources", "id=?", args);
        repository.sourceCache.incrementCounter(sourceId);
        // An imported playlist's stored copy goes once no source uses it.
        database.importPlaylists(Collections.singletonList(source));
        return new Pair(bookmarked, true);
    }
}
