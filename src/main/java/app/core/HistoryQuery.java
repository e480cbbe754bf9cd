/*
 * A Converter over an SQLiteDatabase with two modes, picked by the constructor used. Mode 0
 * returns the first Channel that matches the stored source and channel ids, or null. Mode 1 reads
 * ids from the history table under an optional WHERE clause, deletes those rows, invalidates the
 * playlist importer for the id, and returns the ids as a set.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.collections.builders.SetBuilder;

import java.util.Set;

public final class HistoryQuery implements Converter {
   public final int mode;
   public final LibraryDatabase store;
   public final String where;
   public final String id;

   public HistoryQuery(String where, LibraryDatabase store, String id) {
      this.mode = 1;
      this.where = where;
      this.store = store;
      this.id = id;
   }

   public HistoryQuery(LibraryDatabase store, String sourceId, String id) {
      this.mode = 0;
      this.store = store;
      this.where = sourceId;
      this.id = id;
   }

   @Override
   public final Object convert(Object input) {
      switch(this.mode) {
      case 0:
         SQLiteDatabase database = (SQLiteDatabase)input;
         return (Channel)CollectionsKt.firstOrNull(ChannelStore.query(this.store.channelStore, database, "source_id=? AND channel_id=?", new String[]{this.where, this.id}, 0, 1, false).items);
      default:
         SQLiteDatabase db = (SQLiteDatabase)input;
         String sql = this.where;
         // A null clause gives an empty suffix, so every row is selected, and delete with a null
         // clause removes every row.
         String where = sql != null ? " WHERE " + sql : null;
         if (where == null) {
            where = "";
         }

         Cursor cursor = db.rawQuery("SELECT id FROM history" + where, null);
         Throwable error = null;

         Set removedIds;
         try {
            Cursor c = cursor;
            Set keys = new SetBuilder();

            while(c.moveToNext()) {
               keys.add(c.getString(0));
            }

            removedIds = SetsKt.build(keys);
         } catch (Throwable e) {
            error = e;

            // Rethrows the failure only after the cursor is closed with the error attached.
            try {
               throw e;
            } finally {
               ViewHelper.closeFinally(cursor, error);
            }
         }

         // The ids are read before the delete so the result lists the rows that get removed.
         cursor.close();
         db.delete("history", sql, null);
         this.store.playlistImporter.invalidate(this.id);
         return removedIds;
      }
   }
}
