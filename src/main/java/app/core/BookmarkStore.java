/*
 * Stores programme bookmarks in the programme_bookmarks SQLite table, keyed by source, channel,
 * provider, start and end, with the title and channel name kept as JSON encrypted by AesGcmCodec.
 * exists and saveOrRemove check the key with validate before querying. saveOrRemove runs
 * readBookmark, insertRow and pruning inside one write transaction on the same SQLiteDatabase,
 * while exists and listBookmarks use the readable database. Rows sort newest saved_at first with
 * the key columns breaking ties, and that order decides which rows survive the 10000-row cap.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.collections.builders.ListBuilder;

public final class BookmarkStore {
    public final LibraryDatabase database;
    public final AesGcmCodec codec;

    public BookmarkStore(LibraryDatabase database) {
        this.database = database;
        codec = new AesGcmCodec();
    }

    /**
     * The order matches the five placeholders of every key WHERE clause here: source, channel,
     * provider, start, end.
     */
    public static String[] toArgs(ProgrammeKey key) {
        return new String[]{key.getChannel().getSourceId(), key.getChannel().getChannelId(), key.getProviderId(), String.valueOf(key.getStartMs()), String.valueOf(key.getEndMs())};
    }

    /**
     * Throws IllegalArgumentException unless the source id has 1 to 80 letters, digits, _ or -;
     * the channel id has 1 to 512 characters and starts with the source id and a colon; the
     * provider id has at most 512 characters and may be empty; start is at least 0; and end is
     * after start. Source tv1 passes with channel tv1:news and fails with channel news.
     */
    public static void validate(ProgrammeKey key) {
        String sourceId = key.getChannel().getSourceId();

        Pattern pattern = Pattern.compile("[A-Za-z0-9_-]{1,80}");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        Intrinsics.checkNotNullParameter(sourceId, "input");
        if (!pattern.matcher(sourceId).matches()) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        int length = key.getChannel().getChannelId().length();
        if (!(1 <= length && length < 513)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // the channel id must be prefixed with "<sourceId>:"
        if (!StringsKt.startsWith(key.getChannel().getChannelId(), sourceId.concat(":"), false)) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        if (!(key.getProviderId().length() <= 512)) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        if (!(key.getStartMs() >= 0 && key.getEndMs() > key.getStartMs())) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    /**
     * Takes the caller's database so it can run inside saveOrRemove's transaction. It returns null
     * when no row matches; otherwise it decrypts the payload and combines it with the key and
     * saved_at.
     */
    public final ProgrammeBookmark readBookmark(SQLiteDatabase database, ProgrammeKey key) {
        Cursor cursor = database.rawQuery("SELECT saved_at,payload FROM programme_bookmarks\n            WHERE source_id=? AND channel_id=? AND provider_id=? AND start_ms=? AND end_ms=?", toArgs(key));
        ProgrammeBookmark result;
        try {
            if (!cursor.moveToFirst()) {
                result = null;
            } else {
                Codec json = SourceResolver.gsonInstance;
                AesGcmCodec codec = this.codec;
                byte[] blob = cursor.getBlob(1);
                Intrinsics.checkNotNullExpressionValue(blob, "getBlob(...)");
                String plain = codec.decryptToString(blob);
                json.getClass();
                ChannelSnapshot snapshot = (ChannelSnapshot)json.fromJson(plain, new TypeToken<>(ChannelSnapshot.class));
                result = new ProgrammeBookmark(key, snapshot.getTitle(), snapshot.getChannelName(), cursor.getLong(0));
            }
        } catch (Throwable error) {
            // On any failure the cursor is closed with the error passed along and the error is
            // rethrown; on the normal path the cursor is closed after the try.
            try {
                throw error;
            } finally {
                ViewHelper.closeQuietly(cursor, error);
            }
        }
        cursor.close();
        return result;
    }

    public final void insertRow(SQLiteDatabase database, ProgrammeBookmark bookmark) {
        ProgrammeKey key = bookmark.getKey();
        ContentValues values = new ContentValues();
        values.put("source_id", key.getChannel().getSourceId());
        values.put("channel_id", key.getChannel().getChannelId());
        values.put("provider_id", key.getProviderId());
        values.put("start_ms", key.getStartMs());
        values.put("end_ms", key.getEndMs());
        values.put("saved_at", bookmark.getSavedAtMs());
        String json = SourceResolver.gsonInstance.toJson(new ChannelSnapshot(bookmark.getTitle(), bookmark.getChannelName()));
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        String plain = json;
        values.put("payload", codec.encryptText(plain));
        // Conflict code 5 is CONFLICT_REPLACE, so a row that clashes on a unique constraint is
        // replaced instead of failing the insert.
        database.insertWithOnConflict("programme_bookmarks", (String)null, values, 5);
    }

    /**
     * Offset must be 0 to 1000000 and limit 1 to 10000, otherwise IllegalArgumentException; the
     * page uses the same order as pruning.
     */
    public final ListBuilder listBookmarks(int offset, int limit) {
        if (!(offset >= 0 && offset < 1000001)) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        if (!(1 <= limit && limit < 10001)) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        Cursor cursor = this.database.getReadableDatabase().rawQuery("SELECT source_id,channel_id,provider_id,start_ms,end_ms,saved_at,payload\n                FROM programme_bookmarks\n                ORDER BY saved_at DESC,source_id,channel_id,provider_id,start_ms,end_ms\n                LIMIT ? OFFSET ?", new String[]{String.valueOf(limit), String.valueOf(offset)});
        ListBuilder bookmarks;
        try {
            ListBuilder result = (ListBuilder) CollectionsKt.createListBuilder();
            // Column indexes follow the SELECT list; payload at index 6 is decrypted to get the
            // title and channel name.
            while (cursor.moveToNext()) {
                Codec json = SourceResolver.gsonInstance;
                AesGcmCodec codec = this.codec;
                byte[] blob = cursor.getBlob(6);
                Intrinsics.checkNotNullExpressionValue(blob, "getBlob(...)");
                String plain = codec.decryptToString(blob);
                json.getClass();
                ChannelSnapshot payload = (ChannelSnapshot)json.fromJson(plain, new TypeToken<>(ChannelSnapshot.class));
                String sourceId = cursor.getString(0);
                Intrinsics.checkNotNullExpressionValue(sourceId, "getString(...)");
                String channelId = cursor.getString(1);
                Intrinsics.checkNotNullExpressionValue(channelId, "getString(...)");
                SourceChannelKey channel = new SourceChannelKey(sourceId, channelId);
                String providerId = cursor.getString(2);
                Intrinsics.checkNotNullExpressionValue(providerId, "getString(...)");
                long startMs = cursor.getLong(3);
                long endMs = cursor.getLong(4);
                ProgrammeKey key = new ProgrammeKey(channel, providerId, startMs, endMs);
                String title = payload.getTitle();
                String channelName = payload.getChannelName();
                long savedAtMs = cursor.getLong(5);
                result.add(new ProgrammeBookmark(key, title, channelName, savedAtMs));
            }

            bookmarks = (ListBuilder) CollectionsKt.build(result);
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                ViewHelper.closeQuietly(cursor, error);
            }
        }
        cursor.close();
        return bookmarks;
    }

    /**
     * Validates the key, then reports whether any row has that exact key.
     */
    public final boolean exists(ProgrammeKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        validate(key);
        Cursor cursor = this.database.getReadableDatabase().rawQuery("SELECT 1 FROM programme_bookmarks\n                WHERE source_id=? AND channel_id=? AND provider_id=? AND start_ms=? AND end_ms=?", toArgs(key));

        boolean result;
        try {
            result = cursor.moveToFirst();
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                ViewHelper.closeQuietly(cursor, error);
            }
        }
        cursor.close();
        return result;
    }

    /**
     * Persist or delete a [bookmark] in this store
     *
     * @param bookmark A [ProgrammeBookmark]
     * @param saved true to save, false to remove
     * @return true if the bookmark was newly saved or changed, or was removed
     */
    public final boolean saveOrRemove(ProgrammeBookmark bookmark, boolean saved) {
        Intrinsics.checkNotNullParameter(bookmark, "bookmark");
        validate(bookmark.getKey());

        // The title must have 1 to 2000 characters, the channel name at most 2000, and savedAtMs
        // must not be negative.
        int length = bookmark.getTitle().length();
        if (!(1 <= length && length < 2001)) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        if (!(bookmark.getChannelName().length() <= 2000)) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        if (!(bookmark.getSavedAtMs() >= 0)) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        boolean result = false;
        SQLiteDatabase database = this.database.getWritableDatabase();
        // Every read and write below shares this transaction; setTransactionSuccessful is reached
        // only without an exception, so otherwise endTransaction rolls back.
        database.beginTransaction();

        try {
            ProgrammeBookmark existing = this.readBookmark(database, bookmark.getKey());
            if (saved) {
                // An equal existing row means nothing is written and the result is false.
                if (!Intrinsics.areEqual(existing, bookmark)) {
                    this.insertRow(database, bookmark);
                    // keep only the newest 10000 bookmarks
                    database.execSQL("DELETE FROM programme_bookmarks WHERE rowid NOT IN (\n                SELECT rowid FROM programme_bookmarks\n                ORDER BY saved_at DESC,source_id,channel_id,provider_id,start_ms,end_ms\n                LIMIT 10000\n            )");
                    // A new bookmark counts only if it survived pruning, which drops it when at
                    // least 10000 rows sort ahead of it; replacing an existing row always reports
                    // true.
                    if (existing == null && !Intrinsics.areEqual(this.readBookmark(database, bookmark.getKey()), bookmark)) {
                        result = false;
                    } else {
                        result = true;
                    }
                }
            } else if (existing == null || database.delete("programme_bookmarks", "source_id=? AND channel_id=? AND provider_id=? AND start_ms=? AND end_ms=?", toArgs(bookmark.getKey())) <= 0) {
                // Reached when no row existed or delete removed nothing; otherwise the removal
                // reports true.
                result = false;
            } else {
                result = true;
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return result;
    }

    /** The same as saveOrRemove. */
    public final boolean save(ProgrammeBookmark bookmark, boolean saved) {
        return saveOrRemove(bookmark, saved);
    }
}
