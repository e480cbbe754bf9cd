/*
 * A Converter with two jobs, chosen by the constructor used. Built with a LibraryDatabase, it
 * prunes the history and viewings tables against a cutoff time and returns Unit. Built with a
 * ServerResumeCache, it reports whether a cache entry is older than the cache's maximum age. The
 * kind field picks the branch in convert, and target holds the object that branch casts it to, so
 * the two must match.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryPruner implements Converter {
    // 0 prunes history and viewings, 1 tests a cache entry for expiry.
    public final int kind;
    /**
     * Reference time in milliseconds: the time that pruning cutoffs are derived from, or the "now"
     * that an entry's age is measured from.
     */
    public final long cutoffMillis;
    public final Object target;

    public HistoryPruner(long cutoffMillis, ServerResumeCache retention) {
        this.kind = 1;
        this.cutoffMillis = cutoffMillis;
        this.target = retention;
    }

    @Override
    public final Object convert(Object obj) {
        switch (this.kind) {
            case 0:
                LibraryDatabase libraryDatabase = (LibraryDatabase) this.target;
                SQLiteDatabase db = (SQLiteDatabase) obj;
                Intrinsics.checkNotNullParameter(db, "db");
                long j = this.cutoffMillis;
                db.delete("history", "updated<?", new String[]{String.valueOf(libraryDatabase.historyPolicy.cutoffTime(j))});
                ViewerHistoryPrefs viewerHistoryPrefs = libraryDatabase.historyPolicy;
                // After the time-based delete, this keeps only the newest rows by updated time, up
                // to the history limit.
                db.execSQL("DELETE FROM history WHERE id NOT IN (SELECT id FROM history ORDER BY updated DESC LIMIT ?)", new Integer[]{Integer.valueOf(viewerHistoryPrefs.getHistoryLimit())});
                DispatchHolder dispatchHolder = libraryDatabase.playlistImporter;
                // Viewings older than 90 days are dropped whatever the history policy says.
                long jMax = Math.max(viewerHistoryPrefs.cutoffTime(j), j - 7776000000L);
                SQLiteDatabase writableDatabase = ((LibraryDatabase) dispatchHolder.source).getWritableDatabase();
                writableDatabase.delete("viewings", "ended<?", new String[]{String.valueOf(jMax)});
                // Caps viewings at the 5000 most recently ended rows, whatever their age.
                writableDatabase.execSQL("DELETE FROM viewings WHERE rowid NOT IN (SELECT rowid FROM viewings ORDER BY ended DESC LIMIT ?)", new Integer[]{5000});
                return Unit.INSTANCE;
            default:
                ServerResumeCache retention = (ServerResumeCache) this.target;
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "it");
                // An entry is expired when now minus its timestamp exceeds maxAgeMillis. For
                // example, now 10000, timestamp 4000 and max 5000 give 6000 > 5000, so true.
                return Boolean.valueOf(this.cutoffMillis - ((CacheSnapshot) entry.getValue()).timestamp > retention.maxAgeMillis);
        }
    }

    public HistoryPruner(LibraryDatabase database, long cutoffMillis) {
        this.kind = 0;
        this.target = database;
        this.cutoffMillis = cutoffMillis;
    }
}
