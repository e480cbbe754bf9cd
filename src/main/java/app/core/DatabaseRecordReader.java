/*
 * Exports database rows as SyncRecord objects for one category. readTable pages through a table,
 * turns each row into an object with the caller's mapper, serializes it to a JSON tree with the
 * shared gsonInstance codec and passes it to a sink. Rows without an id field are keyed by a
 * SHA-256 hash of their JSON form. resultOf condenses an apply outcome into a ResultCode, and the
 * remaining static methods forward to readTable, hash and recordOf.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;

import java.security.MessageDigest;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.collections.ArraysKt;

public final class DatabaseRecordReader {
   public final Context context;
   public final LibraryDatabase store;
   public final ParentalGate parental;
   public final Codec gson;
   public final AesGcmCodec codec;
   public static final List names;
   public static final Object LOCK;

   public DatabaseRecordReader(Context context, LibraryDatabase store, ParentalGate parental) {
      Intrinsics.checkNotNullParameter(store, "store");
      Intrinsics.checkNotNullParameter(parental, "parental");
      this.context = context;
      this.store = store;
      this.parental = parental;
      this.gson = SourceResolver.gsonInstance;
      this.codec = new AesGcmCodec();
   }

   // Reads the table in pages of 80 rows ordered by rowid and hands each row to the sink as a record.
   public static final void readTable(DatabaseRecordReader reader, Function1 sink, String category, String table,
                                      String columns, int limit, Function1 mapper) {
      try {
         // Keyset paging: each query asks only for rows past the last rowid seen, starting below
         // every possible rowid. No row is read twice across pages, and no OFFSET is needed.
         long lastRowId = Long.MIN_VALUE;
         int total = 0;
         int batch;
         do {
            Cursor cursor = reader.store.getReadableDatabase()
                    .rawQuery(StringConcat.concat("SELECT rowid,", columns, " FROM ", table, " WHERE rowid>? ORDER BY rowid LIMIT 80"),
                    new String[]{String.valueOf(lastRowId)});
            // batch counts the rows of this page. A full page of 80 means more rows may follow, so
            // the loop queries again, and a shorter page ends it. A table of exactly 80 rows
            // therefore costs one extra empty query.
            batch = 0;
            try {
               while (cursor.moveToNext()) {
                  // The count runs across all pages. With limit 100, row 101 throws
                  // IllegalArgumentException before it is mapped, after 100 records have already
                  // reached the sink.
                  if (++total > limit) {
                     throw new IllegalArgumentException("Failed requirement.");
                  }
                  lastRowId = cursor.getLong(0);
                  Object item = mapper.invoke(cursor);
                  JsonObject json = reader.gson.toJsonTree(item).getAsJsonObject();
                  JsonElement id = json.get("id");
                  String key;
                  // The key is the id field read as a string. When there is no id field, the hash
                  // of the mapped item is used instead.
                  if (id == null || (key = id.getAsString()) == null) {
                     key = hash(item);
                  }
                  sink.invoke(new SyncRecord(category, key, json));
                  batch++;
               }
            } catch (Throwable e) {
               try {
                  throw e;
               } finally {
                  CommonUtils.closeFinally(cursor, e);
               }
            }
            cursor.close();
         } while (batch >= 80);
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * Digests the value's JSON text, encoded as UTF-8, with SHA-256. The digest bytes are joined
    * with no separator and no truncation, each formatted by DispatchFunction3(15), so equal JSON
    * always gives an equal key.
    */
   public static String hash(Object value) {
      try {
         Intrinsics.checkNotNullParameter(value, "value");
         MessageDigest digest = MessageDigest.getInstance("SHA-256");
         Codec gson = SourceResolver.gsonInstance;
         String json = gson.toJson(value);
         Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
         byte[] bytes = json.getBytes(Charsets.UTF_8);
         Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
         byte[] hashed = digest.digest(bytes);
         Intrinsics.checkNotNullExpressionValue(hashed, "digest(...)");
         return ArraysKt.joinToString(hashed, "", "", "", -1, "...", new DispatchFunction3(15));
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * No failures gives SUCCESS. Failures with at least one applied change give PARTIAL, and
    * failures with nothing applied give ERROR; for example, 3 applied and 2 failed gives PARTIAL.
    */
   public static ResultCode resultOf(ApplyResult result) {
      if (result.getFailed() == 0) {
         return ResultCode.SUCCESS;
      } else {
         return result.getApplied() > 0 ? ResultCode.PARTIAL : ResultCode.ERROR;
      }
   }

   /** recordOf, readTable and hash under the names the backup writer uses. */
   public static SyncRecord entryOf(String category, String key, Object value) {
      return recordOf(category, key, value);
   }

   public static void queryRows(DatabaseRecordReader reader, Function1 sink, String category, String table, String columns, int limit, Function1 mapper) {
      readTable(reader, sink, category, table, columns, limit, mapper);
   }

   public static String computeHash(Object value) {
      return hash(value);
   }

   /**
    * The serialized tree must be a JSON object, because getAsJsonObject is called on it.
    */
   public static SyncRecord recordOf(String category, String key, Object value) {
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(value, "value");
      return new SyncRecord(category, key, SourceResolver.gsonInstance.toJsonTree(value).getAsJsonObject());
   }

   /**
    * Throws any Throwable, checked ones included, without declaring it. Callers put throw before
    * the call only so their code path ends there; the call itself never returns.
    */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      EncryptedDocumentReader converter = SyncApplier.CONVERTER;
      names = SyncApplier.CATEGORY_NAMES;
      LOCK = new Object();
   }
}
