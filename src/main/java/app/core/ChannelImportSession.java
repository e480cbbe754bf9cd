/*
 * Stages one import of a source's channel list and then publishes it. Rows are written under a
 * random importId in channel_import_rows. commitImport must run inside the caller's open
 * transaction; it swaps the staged rows into source_channels and updates the source's row. close
 * deletes the staged rows whether or not a commit happened. The caller must set channelCount
 * before commitImport, because that is when it is copied into the sources row.
 */
package app.core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelImportSession implements Closeable {
   public final SQLiteDatabase database;
   public final String sourceId;
   public final TokenCipher cipher;
   public final String importId;
   public final long startedAt;
   /**
    * Public and mutable; within this class only commitImport reads it, writing it as
    * channel_count.
    */
   public int channelCount;

   public ChannelImportSession(SQLiteDatabase database, String sourceId, TokenCipher cipher) {
      super();
      Intrinsics.checkNotNullParameter(sourceId, "sourceId");
      Intrinsics.checkNotNullParameter(cipher, "cipher");
      this.database = database;
      this.sourceId = sourceId;
      this.cipher = cipher;
      String id = UUID.randomUUID().toString();
      Intrinsics.checkNotNullExpressionValue(id, "toString(...)");
      this.importId = id;
      this.startedAt = System.currentTimeMillis();
   }

   public final void commitImport() {
      if (!this.database.inTransaction()) {
         throw new IllegalStateException("Check failed.");
      }

      SQLiteDatabase db = this.database;
      String[] args = new String[1];
      args[0] = this.sourceId;
      // Deleting first makes the insert a full replacement: a channel from the previous import
      // that is absent from the staged rows disappears from source_channels.
      db.delete("source_channels", "source_id=?", args);
      db.execSQL("INSERT INTO source_channels(source_id,ordinal,channel_id,data,group_name) SELECT ?,ordinal,channel_id,data,group_name FROM channel_import_rows WHERE import_id=?", (Object[])(new String[]{this.sourceId, this.importId}));
      ContentValues values = new ContentValues();
      values.putNull("channels");
      values.put("channel_count", this.channelCount);
      values.put("channel_revision", UUID.randomUUID().toString());
      values.put("updated", System.currentTimeMillis());
      values.put("error", "");
      args = new String[1];
      args[0] = this.sourceId;
      db.update("sources", values, "id=?", args);
   }

   @Override
   public final void close() {
      SQLiteDatabase db = this.database;
      String[] args = new String[1];
      args[0] = this.importId;
      db.delete("channel_import_rows", "import_id=?", args);
   }
}
