package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashSet;

/**
 * A history edit that runs under the history manager's edit lock. Kind 0 removes the entry with
 * the given id and its viewings and answers whether a row went; kind 1 clears one kind of history
 * ("channels": entries without a media entry, "movies": entries with one) with its viewings and
 * answers the ids that went.
 */
public final class HistoryEditAction implements ResultTask {
    public final ViewingHistoryManager manager;
    public final String value;
    public final int kind;

    public HistoryEditAction(ViewingHistoryManager manager, String value, int kind) {
        this.manager = manager;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        LibraryDatabase database = ((SourceRepository) this.manager.store.source).getDatabase();
        DispatchHolder viewings = database.playlistImporter;
        SQLiteDatabase db = database.getWritableDatabase();
        if (this.kind == 0) {
            int removed = db.delete("history", "id=?", new String[]{this.value});
            viewings.deleteViewingsForSubject(this.value);
            return Boolean.valueOf(removed > 0);
        }
        String where;
        if (this.value.equals("channels")) {
            where = "entry IS NULL";
        } else if (this.value.equals("movies")) {
            where = "entry IS NOT NULL";
        } else {
            throw new IllegalArgumentException("no history kind " + this.value);
        }
        LinkedHashSet ids = new LinkedHashSet();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery("SELECT id FROM history WHERE " + where, null);
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
            db.delete("history", where, null);
            viewings.clearHistory(this.value);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return ids;
    }
}
