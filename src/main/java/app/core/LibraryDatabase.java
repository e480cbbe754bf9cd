/*
 * Stores media sources, their channels and the viewer's per-channel state in one SQLite database,
 * and creates or upgrades its schema. Source configs and catalog, history and watchlist entries
 * are serialized to JSON and encrypted with the shared codec before they are written; every read
 * decrypts and parses them again. Channel reads go through runInTransaction, which first moves
 * channels still stored in the legacy blob column into rows and then repeats the read while the
 * source's channel_revision changes under it. When a re-import renames channels,
 * computeChannelMigration derives a map from old to new channel ids, migrateChannelIds applies
 * such a map to the per-channel tables and records it in channel_moves, and resolveChannelMoves
 * later follows those records. Most writes run in transactions on the writable database, and
 * putSource only releases imported playlist copies when it is the outermost transaction.
 */
package app.core;

import kotlin.text.Regex;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.Sequence;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;


import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.collections.builders.ListBuilder;

public final class LibraryDatabase extends SQLiteOpenHelper {
    /**
     * Private "viewer" preferences; getEpgHistoryDays reads its epg_history_days value from here.
     */
    public final SharedPreferences      prefs;
    /**
     * Builds the EpgDao on the first getEpgStore call, through a factory that captures this
     * helper; later calls return the same instance.
     */
    public final SynchronizedLazy       epgLazy;
    /**
     * The constructor assigns the same DataHolder object to this field and to sourceMigrator, so
     * state changed through one is seen through the other.
     */
    public final DataHolder      watchStore;
    public final DataHolder        sourceMigrator;
    /**
     * Built with its own AesGcmCodec instance, separate from codec, which encrypts the rows of
     * this database.
     */
    public final TokenCipher              cacheStore;
    /**
     * Supplies the cutoff time and the row limit that getRecentHistory and getHistoryPage put into
     * their history queries.
     */
    public final ViewerHistoryPrefs historyPolicy;
    /**
     * Built over codec and channelCodec; putSource asks it to replace a source's channel rows and
     * runInTransaction asks it to migrate legacy channel blobs.
     */
    public final ChannelStore channelStore;
    public final BookmarkStore               bookmarkStore;
    /**
     * Encrypts and decrypts source configs, catalog pages, history entries and watchlist entries
     * in this class, including the fill steps of onUpgrade.
     */
    public final AesGcmCodec                   codec;
    /**
     * Passed to loadChannelCache when computeChannelMigration reads existing channel rows from
     * source_channels.
     */
    public final TokenCipher           channelCodec;
    /**
     * importPlaylists hands it the orbit-m3u sources together with the configs of all stored
     * sources.
     */
    public final ImportFileStore playlistStore;
    /** The viewings kept beside the history. */
    public final DispatchHolder playlistImporter;

    /**
     * close() compares against this reference and leaves the database open when it is called on
     * the shared instance; volatile makes a reference written by one thread visible to the others.
     */
    public static volatile LibraryDatabase instance;

    public static final PlatformServices PLATFORM = new PlatformServices(9);

    public LibraryDatabase(Context context) {
        // Schema version 21 must equal the last step of onUpgrade and the schema that onCreate
        // builds; raising it needs a new guarded step there and the same DDL in onCreate.
        super(context, "orbit-library.db", null, 21);
        prefs = context.getSharedPreferences("viewer", Context.MODE_PRIVATE);
        // Only the factory is created here; the EpgDao itself is built lazily, so constructing
        // this helper opens no EPG store.
        ResultTask epgFactory = () -> new EpgDao(this);
        epgLazy = new SynchronizedLazy(epgFactory);
        watchStore = new DataHolder(this);
        // Both fields hold the one DataHolder built above.
        sourceMigrator = watchStore;
        cacheStore = new TokenCipher(context, new AesGcmCodec());
        bookmarkStore = new BookmarkStore(this);
        codec = new AesGcmCodec();
        Object shared = TokenCipher.cache;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // The channel cipher is given the application context rather than the context passed in,
        // and the same codec instance that encrypts source rows.
        channelCodec = new TokenCipher(applicationContext, codec);
        channelStore = new ChannelStore(codec, channelCodec);
        historyPolicy = new ViewerHistoryPrefs(context);
        Context appContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
        // The playlist store also gets the application context.
        playlistStore = new ImportFileStore(appContext, 1);
        playlistImporter = new DispatchHolder(30, this);
    }

    /**
     * Decodes the mask bits: bit 2 forces the limit to 81, the largest listSources accepts; a
     * clear bit 4 turns enabledOnly on and a clear bit 8 turns skipServers on. For example, mask 0
     * calls listSources(offset, limit, true, true), and mask 14 calls listSources(offset, 81,
     * false, false).
     */
    public static ArrayList listSourcesWithDefaults(LibraryDatabase database, int offset, int limit, int mask) {
        return database.listSources(offset, (mask & 2) != 0 ? 81 : limit, (mask & 4) == 0, (mask & 8) == 0);
    }

    public static Set loadSourceChannelIds(SQLiteDatabase db, String sourceId) throws IOException {
        // Reads every channel id of one source from source_channels; a duplicate id collapses into
        // one set element and a source without rows gives an empty set.
        Cursor cursor = db.rawQuery("SELECT channel_id FROM source_channels WHERE source_id=?", new String[]{sourceId});
        Set keySet;
        try {
            Set keySetView = SetsKt.createSetBuilder();
            while (cursor.moveToNext()) {
                keySetView.add(cursor.getString(0));
            }
            // The built set is read-only, so callers such as computeChannelMigration can only
            // derive new sets from it with minus.
            keySet = SetsKt.build(keySetView);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ViewHelper.closeQuietly(cursor, th);
            }
        }
        cursor.close();
        return keySet;
    }

    /**
     * Builds a watchlist-style filter as a pair of clause and arguments. For example, sourceId
     * "s1" with kind null gives ("WHERE source_id=?", ["s1"]), both set gives ("WHERE source_id=?
     * AND kind=?", ["s1", kind name]), and both null gives an empty clause with no arguments.
     */
    public static Pair buildWhereClause(String sourceId, ItemType kind) {
        ArrayList clauses = new ArrayList<>();
        ArrayList args = new ArrayList<>();
        if (sourceId != null) {
            clauses.add("source_id=?");
            args.add(sourceId);
        }
        if (kind != null) {
            clauses.add("kind=?");
            // The kind is compared by its enum name, the same form the version 8 upgrade writes
            // into the watchlist kind column.
            args.add(kind.name());
        }
        // The limit of -1 lets joinToString join every clause without truncating.
        String where = clauses.isEmpty() ? "" : StringBuilders.concat("WHERE ", CollectionsKt.joinToString(clauses, " AND ", "", "", -1, "...", null));
        return new Pair(where, args);
    }

    public static String channelKey(String sourceId, String channelId) {
        // Produces the source id, a colon and the hex SHA-256 of the channel id, for example "s1:"
        // followed by 64 hex digits; computeChannelMigration compares keys built from candidate
        // urls this way with the stored ids, and migrateChannelIds finds per-channel rows by the
        // same "source:" prefix.
        return StringBuilders.concat(sourceId, ":", CommonUtils3.sha256Hex(channelId));
    }

    /**
     * Adds the entries that pass the source/kind filter, keeping the first entry
     * per id and at most 4000 entries.
     */
    /** {@link #collectUniqueEntries}, under the watchlist search's name for it. */
    public static final void mergeEntries(String sourceId, ItemType kind, LinkedHashMap entries, List list) {
        collectUniqueEntries(sourceId, kind, entries, list);
    }

    public static final void collectUniqueEntries(String sourceId, ItemType kind, LinkedHashMap entries, List list) {
        Sequence sequence = CollectionsKt.asSequence(list);
        // The predicate is built from the source id and kind, which either may be null.
        DispatchTask2 predicate = new DispatchTask2(0, sourceId, kind);
        Sequence filtered = SequencesKt.filter(sequence, predicate);
        Iterator iterator = filtered.iterator();
        while (iterator.hasNext()) {
            CatalogItem entry = (CatalogItem) iterator.next();
            // The size check counts every entry already in the map, including those added by
            // earlier calls, so once 4000 distinct ids are held the remaining entries are still
            // iterated but dropped. putIfAbsent keeps the first entry seen for an id, so lists
            // merged earlier take priority over later ones.
            if (entries.size() < 4000) {
                entries.putIfAbsent(entry.getId(), entry);
            }
        }
    }

    /** The channels of one source, in stored order (loadChannelIds, under the name the playlist export uses). */
    public static List sourceEntries(LibraryDatabase database, String sourceId) {
        // Delegates unchanged.
        return loadChannelIds(database, sourceId);
    }

    public static List loadChannelIds(LibraryDatabase database, String sourceId) {
        ValueSupplier2 supplier = new ValueSupplier2(25);
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        // Going through runInTransaction means legacy channel blobs of the source are migrated
        // first and the read repeats if the channel revision changes; only the items field of the
        // result is returned.
        return ((WholeItems) database.runInTransaction(sourceId, new ActionDispatcher3(9, supplier, database, sourceId))).items;
    }

    /**
     * Moves the per-channel rows (settings, history, bookmarks, tracks, viewings)
     * of the given source from the old channel ids to the new ones, then records
     * every move in channel_moves.
     */
    public static void migrateChannelIds(SQLiteDatabase db, String sourceId, Map moves) {
        // An empty map returns before any query, so nothing is written to channel_moves either.
        if (moves.isEmpty()) {
            return;
        }
        // Rows of channel_settings, history and viewings carry the source in their id prefix, so
        // they are matched with the pattern "sourceId:%", while bookmarks and tracks have their
        // own source_id column and are matched on it.
        String[] likeArgs = {StringBuilders.concat(sourceId, ":%")};
        HashSet knownIds = new HashSet<>();
        collectIds(db, knownIds, "SELECT id FROM channel_settings WHERE id LIKE ?", likeArgs);
        collectIds(db, knownIds, "SELECT channel_id FROM history WHERE channel_id LIKE ?", likeArgs);
        collectIds(db, knownIds, "SELECT channel_id FROM programme_bookmarks WHERE source_id=?", new String[]{sourceId});
        collectIds(db, knownIds, "SELECT channel_id FROM channel_tracks WHERE source_id=?", new String[]{sourceId});
        collectIds(db, knownIds, "SELECT channel_id FROM viewings WHERE channel_id LIKE ?", likeArgs);
        // Only moves whose old id has a row in at least one of these tables are applied to the
        // tables; every move, used or not, is still recorded in channel_moves further down.
        LinkedHashMap usedMoves = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) moves.entrySet()) {
            if (knownIds.contains((String) entry.getKey())) {
                usedMoves.put(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) usedMoves.entrySet()) {
            String oldId = (String) entry.getKey();
            String newId = (String) entry.getValue();
            // UPDATE OR IGNORE skips a row whose new id already exists, and the later delete then
            // drops the old row, so an existing row of the new id wins. For example, with settings
            // for both s1:a and s1:b, moving a to b leaves the settings of s1:b and removes those
            // of s1:a.
            db.execSQL("UPDATE OR IGNORE channel_settings SET id=? WHERE id=?", new String[]{newId, oldId});
            // Only channel history rows, those without an entry, are keyed by the channel id, so
            // only they change their id.
            db.execSQL("UPDATE OR IGNORE history SET id=?, channel_id=? WHERE id=? AND entry IS NULL", new String[]{newId, newId, oldId});
            // This plain update also rewrites the channel_id of item history rows that point at
            // the old channel; it has no key conflict to ignore.
            db.execSQL("UPDATE history SET channel_id=? WHERE channel_id=?", new String[]{newId, oldId});
            db.execSQL("UPDATE OR IGNORE programme_bookmarks SET channel_id=? WHERE source_id=? AND channel_id=?", new String[]{newId, sourceId, oldId});
            db.execSQL("UPDATE OR IGNORE channel_tracks SET channel_id=? WHERE channel_id=?", new String[]{newId, oldId});
            // channel_tracks is keyed by channel_id and type, so an old track row that collided
            // with an existing new one is removed here.
            db.delete("channel_tracks", "channel_id=?", new String[]{oldId});
            db.execSQL("UPDATE OR IGNORE viewings SET subject=?, channel_id=? WHERE subject=? AND kind=?", new String[]{newId, newId, oldId, "CHANNEL"});
            // Viewings whose subject already existed under the new id at the same start time stay
            // behind after the ignored update and are deleted here.
            db.delete("viewings", "subject=? AND kind=?", new String[]{oldId, "CHANNEL"});
            db.delete("channel_settings", "id=?", new String[]{oldId});
            db.delete("history", "id=? AND entry IS NULL", new String[]{oldId});
            db.delete("programme_bookmarks", "source_id=? AND channel_id=?", new String[]{sourceId, oldId});
        }
        // old_id is the primary key of channel_moves, so INSERT OR REPLACE keeps one target per
        // old id and a later move of the same id overwrites the earlier target.
        SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO channel_moves(old_id,new_id) VALUES(?,?)");
        try {
            for (Map.Entry entry : (Set<Map.Entry>) moves.entrySet()) {
                String oldId = (String) entry.getKey();
                String newId = (String) entry.getValue();
                statement.bindString(1, oldId);
                statement.bindString(2, newId);
                statement.executeInsert();
                // Bindings are cleared so that no value from one pair can reach the next execution
                // of the reused statement.
                statement.clearBindings();
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ViewHelper.closeQuietly(statement, th);
            }
        }
        ViewHelper.closeQuietly(statement, null);
    }

    /**
     * Writes re-keyed channel rows of the source (ChannelRowMapper's pairs: old id to the new id
     * and its encoded row) in place, so each row keeps its position and group.
     */
    public static void writeChannels(SQLiteDatabase db, String sourceId, Map rows) {
        // Matching by source and old channel id updates the row in place; a map entry whose old id
        // has no row in the source updates nothing and raises no error.
        SQLiteStatement statement = db.compileStatement("UPDATE source_channels SET channel_id=?, data=? WHERE source_id=? AND channel_id=?");
        try {
            for (Map.Entry entry : (Set<Map.Entry>) rows.entrySet()) {
                Pair row = (Pair) entry.getValue();
                statement.bindString(1, (String) row.getFirst());
                // The second element of each pair is the encoded row data, written into the data
                // blob column.
                statement.bindBlob(2, (byte[]) row.getSecond());
                statement.bindString(3, sourceId);
                statement.bindString(4, (String) entry.getKey());
                statement.executeUpdateDelete();
                statement.clearBindings();
            }
        } finally {
            // The statement is closed whether the loop finishes or throws.
            statement.close();
        }
    }

    public static final void collectIds(SQLiteDatabase db, HashSet ids, String sql, String[] args) {
        // Adds the first column of every row to the shared set, so ids found by several queries
        // appear once.
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ViewHelper.closeQuietly(cursor, th);
            }
        }
        cursor.close();
    }

    /**
     * Runs the edit on the current config inside one transaction and writes the result only if it
     * differs. A removed source fails with IllegalStateException carrying
     * "provider.sources.removed", and an edit that changes the id fails with
     * IllegalArgumentException; both roll back.
     */
    public final Config editSource(String id, Converter edit) {
        Intrinsics.checkNotNullParameter(id, "id");
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Because this transaction is open, the nested putSource sees inTransaction as true and
        // skips its own importPlaylists call, so this method makes that call itself after commit.
        writableDatabase.beginTransaction();
        Config current;
        Config result;
        boolean unchanged;
        try {
            current = getSource(id);
            if (current == null) {
                throw new IllegalStateException("provider.sources.removed");
            }
            result = (Config) edit.convert(current);
            if (result == null) {
                // A null result from the edit is reported through Kotlin's uninitialized-property
                // exception.
                Intrinsics.throwUninitializedPropertyAccessException("result");
                throw null;
            }
            if (!Intrinsics.areEqual(result.getId(), id)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            // Equality of the whole Config decides whether anything is written; an edit returning
            // an equal copy causes neither a write nor a playlist release.
            unchanged = result.equals(current);
            if (!unchanged) {
                putSource(result, null, false, false);
            }
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
        if (!unchanged) {
            // Runs after endTransaction, with the config as it was before the edit, so playlist
            // release sees the committed sources table.
            importPlaylists(CollectionsKt.listOf(current));
        }
        return result;
    }

    /**
     * Follows the channel_moves chains of the given ids until no id moves any
     * further; returns only the ids that ended up somewhere else.
     */
    public final LinkedHashMap resolveChannelMoves(LinkedHashSet ids) throws IOException {
        // Maps each requested id to its current chain position, a pair of id and the channel_moves
        // rowid that led there.
        HashMap chains = new HashMap<>();
        Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            String id = (String) next;
            // Every chain starts at the id itself, with rowid 0 as no move has been followed yet.
            Long rowId = 0L;
            chains.put(next, new Pair(id, rowId));
        }
        BooleanHolder changed;
        do {
            Iterable values = chains.values();
            Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
            ArrayList currentIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(values, 10));
            for (Pair pair : (Iterable<Pair>) values) {
                currentIds.add((String) pair.getFirst());
            }
            ChannelLookup moves = new ChannelLookup();
            // Splitting the current ids into chunks of 500 keeps each IN list at 500 bound
            // parameters, whatever the number of ids.
            ArrayList chunks = (ArrayList) CollectionsKt.chunked(CollectionsKt.toList(currentIds), 500);
            int size = chunks.size();
            int index = 0;
            while (index < size) {
                Collection chunk = (List) chunks.get(index);
                index++;
                // One query per chunk, with the chunk's ids bound as the arguments of the IN list.
                Cursor cursor = getReadableDatabase().rawQuery(StringBuilders.concat("SELECT old_id,new_id,rowid FROM channel_moves WHERE old_id IN (", CollectionsKt.joinToString(chunk, ",", "", "", -1, "...", new LogRedactor(4)), ")"), (String[]) chunk.toArray(new String[0]));
                try {
                    while (cursor.moveToNext()) {
                        String oldId = cursor.getString(0);
                        Intrinsics.checkNotNullExpressionValue(oldId, "getString(...)");
                        String newId = cursor.getString(1);
                        Long rowId = cursor.getLong(2);
                        // The lookup keeps, for each old id, its new id and the rowid of the
                        // channel_moves row.
                        moves.put(oldId, new Pair(newId, rowId));
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        ViewHelper.closeQuietly(cursor, th);
                    }
                }
                cursor.close();
            }
            ChannelLookup lookup = moves.build();
            changed = new BooleanHolder();
            DispatchFunction2 follow = new DispatchFunction2(2, lookup, changed);
            // Each chain is advanced through the lookup, and changed records whether any chain
            // moved; the loop repeats until a pass moves none. For example, with moves a to b and
            // b to c, input {a} moves to b in the first pass and to c in the second, and the third
            // pass ends the loop.
            chains.replaceAll(new BiFunctionAdapter(follow, 0));
        } while (changed.value);
        // chains is a HashMap, so the order of the returned map follows its iteration order rather
        // than the order of the input set.
        LinkedHashMap resolved = new LinkedHashMap<>(MapsKt.mapCapacity(chains.size()));
        for (Map.Entry entry : (Set<Map.Entry>) chains.entrySet()) {
            resolved.put(entry.getKey(), (String) ((Pair) entry.getValue()).getFirst());
        }
        LinkedHashMap moved = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) resolved.entrySet()) {
            // Ids that no move touched map to themselves and are left out of the result.
            if (!Intrinsics.areEqual((String) entry.getKey(), (String) entry.getValue())) {
                moved.put(entry.getKey(), entry.getValue());
            }
        }
        return moved;
    }

    /**
     * For the given sources with an orbit-m3u:// address, lets the playlist
     * store release imported copies against the full list of stored sources.
     * A failure is only logged.
     */
    public final void importPlaylists(List sources) {
        ArrayList playlists = new ArrayList<>();
        Iterator iterator = sources.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            String address = ((Config) next).getAddress();
            String playlistId = null;
            if (!StringsKt.startsWith(address, "orbit-m3u://", false)) {
                address = null;
            }
            if (address != null) {
                String candidate = StringsKt.removePrefix(address, "orbit-m3u://");
                if (new Regex("[A-Za-z0-9_-]{1,80}").matches(candidate)) {
                    playlistId = candidate;
                }
            }
            if (playlistId != null) {
                playlists.add(next);
            }
        }
        if (!playlists.isEmpty()) {
            Object outcome;
            try {
                ImportFileStore store = playlistStore;
                // All sources are read again here, so the list reflects the database as committed
                // when this runs.
                ListBuilder allSources = getAllSources();
                ArrayList configs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allSources, 10));
                ListIterator sourceIterator = allSources.listIterator(0);
                while (sourceIterator.hasNext()) {
                    configs.add(((SourceSummary) sourceIterator.next()).config);
                }
                // Any exception, including one from reading the sources, is caught as a failure
                // outcome instead of reaching the caller.
                store.removeStalePlaylists(playlists, configs);
                outcome = Unit.INSTANCE;
            } catch (Throwable th) {
                outcome = ResultKt.createFailure(th);
            }
            // The failure is taken out of the outcome and only written to the log, so callers of
            // editSource and putSource are not affected by it.
            Throwable error = Outcome4.exceptionOf(outcome);
            if (error != null) {
                Object lock = FileLogger.lock;
                FileLogger.warn("Playlist", "imported playlist copies not released", error);
            }
        }
    }

    public final void putCatalogPage(String sourceId, String cacheKey, String data) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("source_id", sourceId);
        contentValues.put("cache_key", cacheKey);
        // The page text is stored encrypted with the same codec as the source configs.
        contentValues.put("data", codec.encryptText(data));
        contentValues.put("updated", Long.valueOf(System.currentTimeMillis()));
        // Conflict algorithm 5 is CONFLICT_REPLACE, so a page with the same source and cache key
        // replaces the stored one.
        writableDatabase.insertWithOnConflict("catalog_pages", null, contentValues, 5);
        // Keeps only the 100 most recently updated pages over all sources; the 101st write removes
        // the oldest page, whatever source it belongs to.
        getWritableDatabase().execSQL("DELETE FROM catalog_pages WHERE rowid NOT IN (SELECT rowid FROM catalog_pages ORDER BY updated DESC LIMIT 100)");
    }

    public final void putChannelSetting(ChannelSettings channelSettings) {
        Intrinsics.checkNotNullParameter(channelSettings, "value");
        ChannelSettings channelSetting = getChannelSetting(channelSettings.getId());
        // When the EPG id differs from the stored one, including a setting stored for the first
        // time, every row of epg_source_feeds of every source has its mapped flag reset, through
        // the EPG store's writable database.
        if (!Intrinsics.areEqual(channelSetting != null ? channelSetting.getEpgId() : null, channelSettings.getEpgId())) {
            getEpgStore().writableDb().execSQL("UPDATE epg_source_feeds SET mapped=0");
        }
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", channelSettings.getId());
        contentValues.put("name", channelSettings.getName());
        contentValues.put("hidden", Integer.valueOf(channelSettings.isHidden() ? 1 : 0));
        contentValues.put("rank", Integer.valueOf(channelSettings.getRank()));
        contentValues.put("epg_id", channelSettings.getEpgId());
        contentValues.put("epg_offset", Integer.valueOf(channelSettings.getEpgOffset()));
        contentValues.put("locked", Integer.valueOf(channelSettings.isLocked() ? 1 : 0));
        String groupName = channelSettings.getGroupName();
        // channel_settings declares group_name and player NOT NULL with '' as default, so null
        // values are stored as "".
        if (groupName == null) {
            groupName = "";
        }
        contentValues.put("group_name", groupName);
        String player = channelSettings.getPlayer();
        contentValues.put("player", player != null ? player : "");
        // Conflict algorithm 5 (CONFLICT_REPLACE) overwrites every column of an existing row with
        // the same id.
        writableDatabase.insertWithOnConflict("channel_settings", null, contentValues, 5);
    }

    /**
     * Writes the encrypted config of a source and, when channels is not null, replaces its channel
     * rows, all in one transaction; returns the config stored before, or null when the source is
     * new.
     */
    public final Config putSource(Config source, List channels, boolean track, boolean force) {
        Intrinsics.checkNotNullParameter(source, "source");
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", source.getId());
        AesGcmCodec aesGcmCodec = codec;
        Object obj = SourceResolver.gsonInstance;
        // The config is serialized to JSON through the shared Gson instance and encrypted before
        // it is bound.
        String json = SourceResolver.gsonInstance.toJson(source);
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        contentValues.put("config", aesGcmCodec.encryptText(json));
        // Recorded before beginTransaction, so it tells whether a caller such as editSource
        // already holds a transaction; only the outermost call releases playlist copies
        // afterwards.
        boolean inTransaction = getWritableDatabase().inTransaction();
        getWritableDatabase().beginTransaction();
        Config previous;
        Object found;
        int inserted;
        try {
            previous = getSource(source.getId());
            // Unless force is set, a check on the previous and the new config can reject the write
            // with SourceChangedException, which rolls the transaction back before anything is
            // written.
            if (!force && DummyDrmSupport.isNewM3uAddress(previous, source)) {
                throw new SourceChangedException();
            }
            // Updating first and inserting only when no row matched keeps an existing row in place
            // with its rowid, so listSources and getAllSources, which order by rowid, keep its
            // position; the channel count, update time and error columns are left untouched.
            int updated = getWritableDatabase().update("sources", contentValues, "id=?", new String[]{source.getId()});
            found = null;
            if (updated == 0) {
                getWritableDatabase().insertOrThrow("sources", null, contentValues);
                inserted = 1;
            } else {
                inserted = 0;
            }
            // A null channel list keeps the stored channels; a non-null one, even an empty list,
            // replaces them and stamps the update time and clears the error.
            if (channels != null) {
                ChannelStore store = channelStore;
                SQLiteDatabase writableDatabase = getWritableDatabase();
                Intrinsics.checkNotNullExpressionValue(writableDatabase, "getWritableDatabase(...)");
                store.replaceChannels(writableDatabase, source.getId(), channels);
                SQLiteDatabase writableDatabase2 = getWritableDatabase();
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("updated", Long.valueOf(System.currentTimeMillis()));
                contentValues2.put("error", "");
                writableDatabase2.update("sources", contentValues2, "id=?", new String[]{source.getId()});
            }
            getWritableDatabase().setTransactionSuccessful();
        } finally {
            getWritableDatabase().endTransaction();
        }
        if (!inTransaction) {
            // listOfNotNull drops a null previous config, so a source saved for the first time
            // releases nothing here.
            importPlaylists(CollectionsKt.listOfNotNull(previous));
        }
        // Usage is recorded only when tracking was asked for and this call inserted a new row;
        // updates of an existing source record nothing.
        if (track && inserted != 0) {
            UsageRecorder analytics = AnalyticsTimer.usageDelivery;
            Iterator iterator = PlaylistType.entries().iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                // The playlist type is matched to the source kind by name, ignoring case, with
                // OTHER used when no type matches.
                if (StringsKt.equals(((PlaylistType) next).getKey(), source.getKind().name(), true)) {
                    found = next;
                    break;
                }
            }
            PlaylistType providerType = (PlaylistType) found;
            if (providerType == null) {
                providerType = PlaylistType.OTHER;
            }
            boolean fromFile = MediaUtils2.isValidM3uSource(source);
            synchronized (analytics) {
                Intrinsics.checkNotNullParameter(providerType, "source");
                String key = providerType.getKey();
                Pair sourceType = new Pair("source_type", key);
                // The import method is "file" when MediaUtils2.isValidM3uSource holds for the
                // source and "url" otherwise.
                String importMethod = fromFile ? "file" : "url";
                analytics.record("playlist_added", sourceType, new Pair("import_method", importMethod));
            }
            return previous;
        }
        return previous;
    }

    public final Config getSource(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // Returns null when no source has this id; otherwise the stored blob is decrypted and
        // parsed back into a Config.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT config FROM sources WHERE id=?", new String[]{id});
        Config source;
        try {
            if (cursor.moveToFirst()) {
                Object obj = SourceResolver.gsonInstance;
                AesGcmCodec aesGcmCodec = codec;
                byte[] blob = cursor.getBlob(0);
                Intrinsics.checkNotNullExpressionValue(blob, "getBlob(...)");
                source = SourceResolver.parseSource(aesGcmCodec.decryptToString(blob));
            } else {
                source = null;
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ViewHelper.closeQuietly(cursor, th);
            }
        }
        cursor.close();
        return source;
    }

    /**
     * Reads sources page by page. When filtering is on, rows are read from the
     * start and the offset counts only the sources that pass the filter.
     */
    public final ArrayList listSources(int offset, int limit, boolean enabledOnly, boolean skipServers) {
        // offset must lie in 0 to 1000000 and limit in 1 to 81; anything else throws
        // IllegalArgumentException.
        if (offset < 0 || offset >= 1000001 || 1 > limit || limit >= 82) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        boolean filtered = enabledOnly || skipServers;
        // Without filtering, SQL OFFSET skips rows directly; with filtering, reading starts at row
        // 0 because the offset counts passing sources, not rows.
        int rowOffset = filtered ? 0 : offset;
        ArrayList result = new ArrayList<>(limit);
        int matched = 0;
        while (result.size() < limit) {
            // Pages hold at most 80 rows; with limit 81 and no filter, the first query reads 80
            // rows and the second one.
            int pageSize = Math.min(80, limit - result.size());
            SQLiteDatabase readableDatabase = getReadableDatabase();
            String[] args = {String.valueOf(pageSize), String.valueOf(rowOffset)};
            Cursor cursor = readableDatabase.rawQuery("SELECT config,channel_count,updated,error FROM sources ORDER BY rowid LIMIT ? OFFSET ?", args);
            ListBuilder page;
            try {
                ListBuilder rows = (ListBuilder) CollectionsKt.createListBuilder();
                while (cursor.moveToNext()) {
                    Object obj = SourceResolver.gsonInstance;
                    AesGcmCodec aesGcmCodec = codec;
                    byte[] blob = cursor.getBlob(0);
                    Intrinsics.checkNotNullExpressionValue(blob, "getBlob(...)");
                    Config config = SourceResolver.parseSource(aesGcmCodec.decryptToString(blob));
                    int channelCount = cursor.getInt(1);
                    long updated = cursor.getLong(2);
                    String error = cursor.getString(3);
                    Intrinsics.checkNotNullExpressionValue(error, "getString(...)");
                    rows.add(new SourceSummary(config, channelCount, updated, error));
                }
                page = (ListBuilder) CollectionsKt.build(rows);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    ViewHelper.closeQuietly(cursor, th);
                }
            }
            cursor.close();
            ListIterator iterator = page.listIterator(0);
            while (iterator.hasNext()) {
                SourceSummary sourceSummary = (SourceSummary) iterator.next();
                if (filtered) {
                    Config config = sourceSummary.config;
                    if (enabledOnly && !config.isEnabled()) {
                        continue;
                    }
                    if (skipServers) {
                        ServerType kind = config.getKind();
                        Intrinsics.checkNotNullParameter(kind, "kind");
                        // With skipServers set, JELLYFIN and DLNA sources are skipped along with
                        // the disabled ones.
                        if (kind == ServerType.JELLYFIN || kind == ServerType.DLNA) {
                            continue;
                        }
                    }
                    int nextMatched = matched + 1;
                    // The first offset sources that pass the filter are counted and skipped; with
                    // offset 2, the third passing source is the first one returned.
                    if (matched < offset) {
                        matched = nextMatched;
                        continue;
                    }
                    matched = nextMatched;
                }
                result.add(sourceSummary);
            }
            // The row offset advances by the rows read, not by the sources kept, so the next page
            // continues after the last row examined.
            rowOffset += page.size();
            // A page shorter than asked means the table has no more rows, so the filtered list may
            // hold fewer than limit sources.
            if (page.size() < pageSize) {
                return result;
            }
        }
        return result;
    }

    /** getAllSources, under the media-server screen's name for it. */
    public final ListBuilder summaries() {
        return getAllSources();
    }

    public final ListBuilder getAllSources() {
        // Reads every source in rowid order, the order in which they were first inserted,
        // decrypting each config; a row that fails to decrypt or parse fails the whole call.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id,config,channel_count,updated,error FROM sources ORDER BY rowid", null);
        ListBuilder sources;
        try {
            ListBuilder rows = (ListBuilder) CollectionsKt.createListBuilder();
            while (cursor.moveToNext()) {
                Object obj = SourceResolver.gsonInstance;
                AesGcmCodec aesGcmCodec = codec;
                byte[] blob = cursor.getBlob(1);
                Intrinsics.checkNotNullExpressionValue(blob, "getBlob(...)");
                Config config = SourceResolver.parseSource(aesGcmCodec.decryptToString(blob));
                int channelCount = cursor.getInt(2);
                long updated = cursor.getLong(3);
                String error = cursor.getString(4);
                Intrinsics.checkNotNullExpressionValue(error, "getString(...)");
                rows.add(new SourceSummary(config, channelCount, updated, error));
            }
            sources = (ListBuilder) CollectionsKt.build(rows);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ViewHelper.closeQuietly(cursor, th);
            }
        }
        cursor.close();
        return sources;
    }

    /**
     * Runs the query against the source's channels. Channels still stored in
     * the old blob column are migrated first. The query is retried up to three
     * times while the channel revision changes under it, then run once inside
     * a transaction.
     */
    public final Object runInTransaction(String sourceId, Converter converter) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // The channels column holds channels in the legacy blob form; a missing source row makes
        // moveToFirst false, so no migration runs for it.
        Cursor cursor = writableDatabase.rawQuery("SELECT IFNULL(length(channels),0)>0 FROM sources WHERE id=?", new String[]{sourceId});
        int attempt;
        boolean hasLegacyChannels;
        try {
            boolean moveToFirst = cursor.moveToFirst();
            attempt = 0;
            hasLegacyChannels = moveToFirst && cursor.getInt(0) != 0;
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ViewHelper.closeQuietly(cursor, th);
            }
        }
        cursor.close();
        if (hasLegacyChannels) {
            // The non-exclusive transaction makes the migration of the legacy blob all-or-nothing.
            writableDatabase.beginTransactionNonExclusive();
            try {
                channelStore.migrateChannels(writableDatabase, sourceId);
                writableDatabase.setTransactionSuccessful();
            } finally {
                writableDatabase.endTransaction();
            }
        }
        // The converter first runs outside any transaction, and its result is kept only if the
        // channel revision read before and after it is equal. For example, a revision "r1" before
        // and "r2" after discards the result and tries again. The converter can therefore run up
        // to four times and must tolerate being repeated.
        for (; attempt < 3; attempt++) {
            String channelRevision = getChannelRevision(sourceId);
            Object value = converter.convert(writableDatabase);
            // A missing source gives a null revision both times, which counts as unchanged.
            if (Intrinsics.areEqual(getChannelRevision(sourceId), channelRevision)) {
                return value;
            }
        }
        // After three attempts in which the revision changed, one last run happens inside a
        // transaction, and its result is returned without checking the revision.
        writableDatabase.beginTransactionNonExclusive();
        Object value;
        try {
            value = converter.convert(writableDatabase);
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
        return value;
    }

    public final byte[] queryBlob(String table, String where, String[] args) throws IOException {
        // table and where are joined into the SQL text while only args are bound, so callers must
        // pass fixed table names and clauses. The length is read first so that an oversized blob
        // is never loaded.
        Cursor cursor = getReadableDatabase().rawQuery(StringBuilders.concat("SELECT length(data) FROM ", table, " WHERE ", where), args);
        long length;
        try {
            if (cursor.moveToFirst()) {
                length = cursor.getLong(0);
            } else {
                length = 0L;
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ViewHelper.closeQuietly(cursor, th);
            }
        }
        cursor.close();
        byte[] none = null;
        // empty blobs and blobs over 16 MiB are not read
        if (1L <= length && length < 16777217L) {
            Cursor dataCursor = getReadableDatabase().rawQuery(StringBuilders.concat("SELECT data FROM ", table, " WHERE ", where), args);
            byte[] data;
            try {
                // The row can disappear between the two queries, in which case null is returned.
                data = dataCursor.moveToFirst() ? dataCursor.getBlob(0) : none;
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    ViewHelper.closeQuietly(dataCursor, th);
                }
            }
            dataCursor.close();
            return data;
        }
        return null;
    }

    @Override
    public final void close() {
        // the shared instance stays open
        if (this != instance) {
            super.close();
        }
    }

    public final Channel getChannel(String sourceId, String channelId) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        // Looks up the channel through runInTransaction, so legacy blobs are migrated first and
        // the read repeats while the revision changes.
        return (Channel) runInTransaction(sourceId, new HistoryQuery(this, sourceId, channelId));
    }

    /**
     * Maps channel ids that disappeared from the source to ids that arrived in
     * the import, matching by the hashed key first, then by the first field and
     * then by the third field of the candidates.
     */
    public final Map computeChannelMigration(SQLiteDatabase db, String sourceId, ChannelImportSession session) {
        // Every throwable, checked or not, is rethrown unchanged through sneakyThrow.
        try {
            SQLiteDatabase importDb = session.database;
            String[] importArgs = new String[1];
            String importId = importArgs[0] = session.importId;
            Cursor cursor = importDb.rawQuery("SELECT channel_id FROM channel_import_rows WHERE import_id=?", importArgs);
            int index;
            Set arrivedIds;
            try {
                Set keySetView = SetsKt.createSetBuilder();
                while (true) {
                    boolean hasNext = cursor.moveToNext();
                    // index is reset to 0 on each pass, and the same variable later counts through
                    // stillUnclaimed in the third matching pass.
                    index = 0;
                    if (!hasNext) {
                        break;
                    }
                    keySetView.add(cursor.getString(0));
                }
                arrivedIds = SetsKt.build(keySetView);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    ViewHelper.closeQuietly(cursor, th);
                }
            }
            cursor.close();
            Set existingIds = loadSourceChannelIds(db, sourceId);
            // Ids stored for the source but absent from the import are the ones that may be
            // renamed; when none is gone, an empty map is returned.
            Set goneIds = SetsKt.minus(existingIds, arrivedIds);
            if (!goneIds.isEmpty()) {
                // Only ids that are new in the import are loaded from the import rows and turned
                // into candidates.
                Set addedIds = SetsKt.minus(arrivedIds, existingIds);
                MappingMerger merger;
                // toCandidate is a reference to MappingMerger's candidate function, used to turn
                // each loaded channel into a Candidate.
                ActionDispatcher2 toCandidate = new ActionDispatcher2(1, merger = MappingMerger.INSTANCE, MappingMerger.class, "candidate",
                        "candidate(Lbg/orbit/core/Channel;)Lbg/orbit/tv/data/ChannelIdMigration$Candidate;", 0, 0, 28);
                ListBuilder arrived = MediaUtils.loadChannelCache(importDb, session.cipher, "channel_import_rows", "import_id=?", new String[]{importId}, session.sourceId, addedIds, toCandidate);
                Intrinsics.checkNotNullParameter(arrived, "arrived");
                if (!goneIds.isEmpty() && !arrived.isEmpty()) {
                    LinkedHashMap migration = new LinkedHashMap<>();
                    HashSet claimed = new HashSet<>();
                    ArrayList keyedPairs = new ArrayList<>();
                    ListIterator arrivedIterator = arrived.listIterator(0);
                    while (arrivedIterator.hasNext()) {
                        Candidate candidate = (Candidate) arrivedIterator.next();
                        Intrinsics.checkNotNullParameter(candidate, "it");
                        // First pass: the hashed key built from a new candidate's url is compared
                        // with the gone ids. For example, if channel s1:x is gone and a new
                        // candidate's url hashes to s1:x, the pair (s1:x, candidate id) is kept
                        // for matching.
                        String oldId = channelKey(sourceId, candidate.url);
                        Pair pair = null;
                        if (oldId != null) {
                            if (!goneIds.contains(oldId)) {
                                oldId = null;
                            }
                            if (oldId != null) {
                                String newId = candidate.id;
                                pair = new Pair(oldId, newId);
                            }
                        }
                        if (pair != null) {
                            keyedPairs.add(pair);
                        }
                    }
                    // Groups the new ids by the old key they matched, keeping their order.
                    LinkedHashMap newIdsByKey = new LinkedHashMap<>();
                    int size = keyedPairs.size();
                    for (int i = 0; i < size; i++) {
                        Pair pair = (Pair) keyedPairs.get(i);
                        String key = (String) pair.getFirst();
                        Object ids = newIdsByKey.get(key);
                        if (ids == null) {
                            ids = new ArrayList<>();
                            newIdsByKey.put(key, ids);
                        }
                        ((List) ids).add((String) pair.getSecond());
                    }
                    Iterable keys = newIdsByKey.keySet();
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(keys, 10));
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    LinkedHashMap oldIdsByKey = new LinkedHashMap<>(capacity);
                    // Each old key stands for itself, so old and new groups share the same keys.
                    for (Object key : keys) {
                        oldIdsByKey.put(key, CollectionsKt.listOf((String) key));
                    }
                    // mergeUniqueSingles fills migration with old-to-new pairs and claimed with
                    // the new ids it used; both are carried into the later passes.
                    MappingMerger.mergeUniqueSingles(migration, claimed, oldIdsByKey, newIdsByKey);
                    Set mappedIds = migration.keySet();
                    Intrinsics.checkNotNullExpressionValue(mappedIds, "<get-keys>(...)");
                    // Gone ids already mapped are removed; when none remain, the later passes are
                    // not needed.
                    Set remainingIds = SetsKt.minus(goneIds, mappedIds);
                    if (remainingIds.isEmpty()) {
                        return migration;
                    }
                    String[] sourceArgs = {sourceId};
                    ActionDispatcher2 toExistingCandidate = new ActionDispatcher2(1, merger, MappingMerger.class, "candidate",
                            "candidate(Lbg/orbit/core/Channel;)Lbg/orbit/tv/data/ChannelIdMigration$Candidate;", 0, 0,
                            27);
                    // Loads the stored channels of the still unmapped gone ids from
                    // source_channels, decrypted with channelCodec.
                    Iterable existing = MediaUtils.loadChannelCache(db, channelCodec, "source_channels", "source_id=?", sourceArgs, sourceId, remainingIds, toExistingCandidate);
                    ArrayList unclaimed = new ArrayList<>();
                    ListIterator unclaimedIterator = arrived.listIterator(0);
                    while (unclaimedIterator.hasNext()) {
                        Object next = unclaimedIterator.next();
                        // New candidates claimed in the first pass are left out of the second.
                        if (!claimed.contains(((Candidate) next).id)) {
                            unclaimed.add(next);
                        }
                    }
                    // Second pass: old and new ids are both grouped by their url field, so an old
                    // channel and a new one with the same url can be paired.
                    LinkedHashMap oldIdsByUrl = new LinkedHashMap<>();
                    for (Candidate candidate : (Iterable<Candidate>) existing) {
                        String url = candidate.url;
                        Object ids = oldIdsByUrl.get(url);
                        if (ids == null) {
                            ids = new ArrayList<>();
                            oldIdsByUrl.put(url, ids);
                        }
                        ((List) ids).add(candidate.id);
                    }
                    LinkedHashMap newIdsByUrl = new LinkedHashMap<>();
                    int unclaimedSize = unclaimed.size();
                    for (int i = 0; i < unclaimedSize; i++) {
                        Candidate candidate = (Candidate) unclaimed.get(i);
                        String url = candidate.url;
                        Object ids = newIdsByUrl.get(url);
                        if (ids == null) {
                            ids = new ArrayList<>();
                            newIdsByUrl.put(url, ids);
                        }
                        ((List) ids).add(candidate.id);
                    }
                    MappingMerger.mergeUniqueSingles(migration, claimed, oldIdsByUrl, newIdsByUrl);
                    ArrayList unmappedExisting = new ArrayList<>();
                    for (Object next : existing) {
                        // Old channels mapped in the second pass are left out of the third.
                        if (!migration.containsKey(((Candidate) next).id)) {
                            unmappedExisting.add(next);
                        }
                    }
                    // Third pass: the still unmapped old ids and unclaimed new ids are grouped by
                    // their key field.
                    LinkedHashMap oldIdsByName = new LinkedHashMap<>();
                    int unmappedSize = unmappedExisting.size();
                    for (int i = 0; i < unmappedSize; i++) {
                        Candidate candidate = (Candidate) unmappedExisting.get(i);
                        String key = candidate.key;
                        Object ids = oldIdsByName.get(key);
                        if (ids == null) {
                            ids = new ArrayList<>();
                            oldIdsByName.put(key, ids);
                        }
                        ((List) ids).add(candidate.id);
                    }
                    ArrayList stillUnclaimed = new ArrayList<>();
                    for (int i = 0; i < unclaimedSize; i++) {
                        Object next = unclaimed.get(i);
                        if (!claimed.contains(((Candidate) next).id)) {
                            stillUnclaimed.add(next);
                        }
                    }
                    LinkedHashMap newIdsByName = new LinkedHashMap<>();
                    int stillUnclaimedSize = stillUnclaimed.size();
                    while (index < stillUnclaimedSize) {
                        Candidate candidate = (Candidate) stillUnclaimed.get(index);
                        index++;
                        String key = candidate.key;
                        Object ids = newIdsByName.get(key);
                        if (ids == null) {
                            ids = new ArrayList<>();
                            newIdsByName.put(key, ids);
                        }
                        ((List) ids).add(candidate.id);
                    }
                    MappingMerger.mergeUniqueSingles(migration, claimed, oldIdsByName, newIdsByName);
                    // The result maps old channel ids to new ones, in the form that
                    // migrateChannelIds takes.
                    return migration;
                }
            }
            return MapsKt.emptyMap();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final ChannelPage getSourceEntries(int offset, String sourceId) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        // offset must lie in 0 to 1000000, else IllegalArgumentException is thrown before any
        // query runs.
        if (offset < 0 || offset >= 1000001) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // The page is read through runInTransaction, with the same migration and revision check as
        // other channel reads.
        return (ChannelPage) runInTransaction(sourceId, new ChannelGroupQuery(this, sourceId, offset, 1));
    }

    public final String getChannelRevision(String sourceId) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        // runInTransaction compares this value before and after each read; the column defaults to
        // '' and a missing source gives null.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT channel_revision FROM sources WHERE id=?", new String[]{sourceId});
        String revision;
        try {
            revision = cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ViewHelper.closeQuietly(cursor, th);
            }
        }
        ViewHelper.closeQuietly(cursor, null);
        return revision;
    }

    public final ChannelSettings getChannelSetting(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // The column list must stay the same as in getAllChannelSettings, as
        // ChannelSettings.fromCursor reads both cursors from column 0 on.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id,name,hidden,rank,epg_id,epg_offset,locked,group_name,player FROM channel_settings WHERE id=?", new String[]{id});
        ChannelSettings channelSettings;
        try {
            // Returns null when no setting is stored for the id.
            channelSettings = !cursor.moveToFirst() ? null : ChannelSettings.fromCursor(cursor, 0);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ViewHelper.closeQuietly(cursor, th);
            }
        }
        cursor.close();
        return channelSettings;
    }

    public final ChannelLookup getAllChannelSettings() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id,name,hidden,rank,epg_id,epg_offset,locked,group_name,player FROM channel_settings", null);
        ChannelLookup settings;
        try {
            // id is the primary key of channel_settings, so each id appears once in the built
            // lookup.
            ChannelLookup channelLookup = new ChannelLookup();
            while (cursor.moveToNext()) {
                ChannelSettings channelSettings = ChannelSettings.fromCursor(cursor, 0);
                channelLookup.put(channelSettings.getId(), channelSettings);
            }
            settings = channelLookup.build();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ViewHelper.closeQuietly(cursor, th);
            }
        }
        cursor.close();
        return settings;
    }

    @Override
    public final void onConfigure(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        // Foreign key enforcement is needed for the ON DELETE CASCADE rules on sources;
        // write-ahead logging lets readers work alongside a writer on the same file.
        db.setForeignKeyConstraintsEnabled(true);
        db.enableWriteAheadLogging();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        // Builds the version 21 schema in one go; it must stay equal to what the onUpgrade steps
        // produce from any older version.
        db.execSQL("CREATE TABLE sources(id TEXT PRIMARY KEY, config BLOB NOT NULL, channels BLOB, channel_count INTEGER NOT NULL DEFAULT 0, updated INTEGER NOT NULL DEFAULT 0, error TEXT NOT NULL DEFAULT '', channel_revision TEXT NOT NULL DEFAULT '')");
        db.execSQL("CREATE TABLE epg(source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE, channel_id TEXT NOT NULL, start INTEGER NOT NULL, end INTEGER NOT NULL, data TEXT NOT NULL, PRIMARY KEY(source_id,channel_id,start))");
        db.execSQL("CREATE INDEX epg_time ON epg(source_id,channel_id,end,start)");
        db.execSQL("CREATE TABLE catalog(source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE, kind TEXT NOT NULL, data BLOB NOT NULL, updated INTEGER NOT NULL, PRIMARY KEY(source_id,kind))");
        // Channel rows are keyed by source and ordinal, so their stored order is kept; the index
        // on source, channel id and ordinal serves lookups by channel id.
        db.execSQL("CREATE TABLE source_channels(source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE,ordinal INTEGER NOT NULL,channel_id TEXT NOT NULL,data BLOB NOT NULL,group_name TEXT,PRIMARY KEY(source_id,ordinal))");
        db.execSQL("CREATE INDEX source_channels_id ON source_channels(source_id,channel_id,ordinal)");
        db.execSQL("CREATE TABLE IF NOT EXISTS source_stations(source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE,ordinal INTEGER NOT NULL,channel_id TEXT NOT NULL,data BLOB NOT NULL,group_name TEXT,PRIMARY KEY(source_id,ordinal))");
        db.execSQL("CREATE TABLE IF NOT EXISTS channel_import_rows(import_id TEXT NOT NULL,ordinal INTEGER NOT NULL,channel_id TEXT NOT NULL,data BLOB NOT NULL,created INTEGER NOT NULL,group_name TEXT,PRIMARY KEY(import_id,ordinal))");
        db.execSQL("CREATE TABLE catalog_pages(source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE, cache_key TEXT NOT NULL, data BLOB NOT NULL, updated INTEGER NOT NULL, PRIMARY KEY(source_id,cache_key))");
        db.execSQL("CREATE TABLE extra_epg(source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE, feed TEXT NOT NULL, channel_id TEXT NOT NULL, start INTEGER NOT NULL, end INTEGER NOT NULL, updated INTEGER NOT NULL, data TEXT NOT NULL, PRIMARY KEY(source_id,feed,channel_id))");
        // History rows with a null entry are channel rows; migrateChannelIds relies on that to
        // move only them by id.
        db.execSQL("CREATE TABLE history(id TEXT PRIMARY KEY, position INTEGER NOT NULL, duration INTEGER NOT NULL, updated INTEGER NOT NULL, entry BLOB, channel_id TEXT NOT NULL DEFAULT '')");
        db.execSQL("CREATE TABLE watchlist(id TEXT PRIMARY KEY, source_id TEXT NOT NULL, kind TEXT NOT NULL, entry BLOB NOT NULL)");
        db.execSQL("CREATE INDEX watchlist_kind ON watchlist(kind)");
        db.execSQL("CREATE INDEX watchlist_source_kind ON watchlist(source_id,kind)");
        db.execSQL("CREATE TABLE channel_settings(id TEXT PRIMARY KEY, name TEXT NOT NULL DEFAULT '', hidden INTEGER NOT NULL DEFAULT 0, rank INTEGER NOT NULL DEFAULT 0, epg_id TEXT NOT NULL DEFAULT '', epg_offset INTEGER NOT NULL DEFAULT 0, locked INTEGER NOT NULL DEFAULT 0, group_name TEXT NOT NULL DEFAULT '', player TEXT NOT NULL DEFAULT '')");
        db.execSQL("CREATE TABLE media_watch(id TEXT PRIMARY KEY,position INTEGER NOT NULL,duration INTEGER NOT NULL,completed INTEGER NOT NULL,updated INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE series_members(series_id TEXT NOT NULL,episode_id TEXT NOT NULL,PRIMARY KEY(series_id,episode_id))");
        // On a new database history is empty, so this copy inserts nothing; it repeats the version
        // 5 upgrade step. A row counts as completed when the duration is positive and the position
        // is at least 95 percent of it: duration 1000 with position 950 gives 1, duration 0 gives
        // 0.
        db.execSQL("INSERT INTO media_watch SELECT id,position,MAX(duration,0),CASE WHEN duration>0 AND position>=duration*0.95 THEN 1 ELSE 0 END,updated FROM history WHERE entry IS NOT NULL AND position>0");
        db.execSQL("CREATE TABLE series_entries(series_id TEXT PRIMARY KEY,source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE,entry BLOB NOT NULL)");
        db.execSQL("CREATE INDEX series_entries_source ON series_entries(source_id)");
        // The trigger removes a series' members whenever its series_entries row is deleted.
        db.execSQL("CREATE TRIGGER series_entries_delete AFTER DELETE ON series_entries BEGIN DELETE FROM series_members WHERE series_id=OLD.series_id; END");
        db.execSQL("CREATE TABLE programme_bookmarks(\n                source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE,\n                channel_id TEXT NOT NULL,\n                provider_id TEXT NOT NULL,\n                start_ms INTEGER NOT NULL,\n                end_ms INTEGER NOT NULL,\n                saved_at INTEGER NOT NULL,\n                payload BLOB NOT NULL,\n                PRIMARY KEY(source_id,channel_id,provider_id,start_ms,end_ms)\n            )");
        db.execSQL("CREATE INDEX programme_bookmarks_saved ON programme_bookmarks(saved_at DESC)");
        // Each old channel id has at most one target; resolveChannelMoves follows these rows.
        db.execSQL("CREATE TABLE channel_moves(old_id TEXT PRIMARY KEY, new_id TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS epg_feeds(key TEXT PRIMARY KEY, url TEXT NOT NULL, fetched_at INTEGER, checked_at INTEGER, etag TEXT, last_modified TEXT, programme_count INTEGER NOT NULL DEFAULT 0, channel_count INTEGER NOT NULL DEFAULT 0, error TEXT, gen INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS epg_feed_channels(feed TEXT NOT NULL, gen INTEGER NOT NULL, xmltv_id TEXT NOT NULL, folded TEXT NOT NULL, name TEXT NOT NULL, PRIMARY KEY(feed,gen,xmltv_id,folded))");
        db.execSQL("CREATE INDEX IF NOT EXISTS epg_feed_channels_name ON epg_feed_channels(feed,gen,folded)");
        db.execSQL("CREATE TABLE IF NOT EXISTS epg_feed_programmes(feed TEXT NOT NULL, gen INTEGER NOT NULL, channel_id TEXT NOT NULL, start INTEGER NOT NULL, end INTEGER NOT NULL, data TEXT NOT NULL, PRIMARY KEY(feed,gen,channel_id,start))");
        db.execSQL("CREATE TABLE IF NOT EXISTS epg_source_feeds(source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE, feed TEXT NOT NULL, mapped INTEGER NOT NULL DEFAULT 0, rank INTEGER NOT NULL DEFAULT 0, feeds_first INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(source_id,feed))");
        db.execSQL("CREATE TABLE IF NOT EXISTS epg_map(source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE, epg_id TEXT NOT NULL, feed TEXT NOT NULL, xmltv_id TEXT NOT NULL, by TEXT NOT NULL, PRIMARY KEY(source_id,epg_id,feed))");
        db.execSQL("CREATE INDEX IF NOT EXISTS epg_map_feed ON epg_map(feed,xmltv_id)");
        // The tracks key is channel id and type without the source, so migrateChannelIds updates
        // and deletes tracks by channel id alone.
        db.execSQL("CREATE TABLE channel_tracks(source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE, channel_id TEXT NOT NULL, type TEXT NOT NULL, off INTEGER NOT NULL DEFAULT 0, language TEXT, kind TEXT, label TEXT, describes_video INTEGER NOT NULL DEFAULT 0, updated INTEGER NOT NULL, PRIMARY KEY(channel_id,type))");
        db.execSQL("CREATE INDEX channel_tracks_source ON channel_tracks(source_id)");
        db.execSQL("CREATE TABLE viewings(subject TEXT NOT NULL, kind TEXT NOT NULL, channel_id TEXT NOT NULL DEFAULT '', source_id TEXT NOT NULL DEFAULT '', title TEXT NOT NULL DEFAULT '', programme_start INTEGER NOT NULL DEFAULT 0, started INTEGER NOT NULL, ended INTEGER NOT NULL, PRIMARY KEY(subject,started))");
        db.execSQL("CREATE INDEX viewings_ended ON viewings(ended)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
        if (oldVersion < 2 && newVersion >= 2) {
            db.execSQL("ALTER TABLE channel_settings ADD COLUMN group_name TEXT NOT NULL DEFAULT ''");
        }
        if (oldVersion < 3 && newVersion >= 3) {
            db.execSQL("CREATE TABLE catalog_pages(source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE, cache_key TEXT NOT NULL, data BLOB NOT NULL, updated INTEGER NOT NULL, PRIMARY KEY(source_id,cache_key))");
        }
        if (oldVersion < 4 && newVersion >= 4) {
            db.execSQL("CREATE TABLE extra_epg(source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE, feed TEXT NOT NULL, channel_id TEXT NOT NULL, start INTEGER NOT NULL, end INTEGER NOT NULL, updated INTEGER NOT NULL, data TEXT NOT NULL, PRIMARY KEY(source_id,feed,channel_id))");
        }
        if (oldVersion < 5 && newVersion >= 5) {
            db.execSQL("CREATE TABLE media_watch(id TEXT PRIMARY KEY,position INTEGER NOT NULL,duration INTEGER NOT NULL,completed INTEGER NOT NULL,updated INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE series_members(series_id TEXT NOT NULL,episode_id TEXT NOT NULL,PRIMARY KEY(series_id,episode_id))");
            db.execSQL("INSERT INTO media_watch SELECT id,position,MAX(duration,0),CASE WHEN duration>0 AND position>=duration*0.95 THEN 1 ELSE 0 END,updated FROM history WHERE entry IS NOT NULL AND position>0");
        }
        if (oldVersion < 7 && newVersion >= 7) {
            db.execSQL("CREATE TABLE series_entries(series_id TEXT PRIMARY KEY,source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE,entry BLOB NOT NULL)");
            db.execSQL("CREATE INDEX series_entries_source ON series_entries(source_id)");
            db.execSQL("CREATE TRIGGER series_entries_delete AFTER DELETE ON series_entries BEGIN DELETE FROM series_members WHERE series_id=OLD.series_id; END");
        }
        // The fill steps below decrypt watchlist entries with the same codec that wrote them.
        AesGcmCodec aesGcmCodec = codec;
        if (oldVersion < 8 && newVersion >= 8) {
            // The column is added with default '' and then filled row by row from each decrypted
            // entry's kind name.
            db.execSQL("ALTER TABLE watchlist ADD COLUMN kind TEXT NOT NULL DEFAULT ''");
            // fill the new kind column from the stored entries
            SQLiteStatement statement = db.compileStatement("UPDATE watchlist SET kind=? WHERE id=?");
            try {
                Cursor cursor = db.rawQuery("SELECT id,entry FROM watchlist", null);
                try {
                    while (cursor.moveToNext()) {
                        Codec gson = SourceResolver.gsonInstance;
                        byte[] blob = cursor.getBlob(1);
                        Intrinsics.checkNotNullExpressionValue(blob, "getBlob(...)");
                        String json = aesGcmCodec.decryptToString(blob);
                        statement.bindString(1, ((CatalogItem) gson.fromJson(json, new TypeToken<>(CatalogItem.class))).getKind().name());
                        statement.bindString(2, cursor.getString(0));
                        statement.executeUpdateDelete();
                        statement.clearBindings();
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        ViewHelper.closeQuietly(cursor, th);
                    }
                }
                cursor.close();
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    ViewHelper.closeQuietly(statement, th);
                }
            }
            ViewHelper.closeQuietly(statement, null);
            // The index is created after the fill, so it indexes the final values.
            db.execSQL("CREATE INDEX watchlist_kind ON watchlist(kind)");
            db.execSQL("CREATE TABLE programme_bookmarks(\n                source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE,\n                channel_id TEXT NOT NULL,\n                provider_id TEXT NOT NULL,\n                start_ms INTEGER NOT NULL,\n                end_ms INTEGER NOT NULL,\n                saved_at INTEGER NOT NULL,\n                payload BLOB NOT NULL,\n                PRIMARY KEY(source_id,channel_id,provider_id,start_ms,end_ms)\n            )");
            db.execSQL("CREATE INDEX programme_bookmarks_saved ON programme_bookmarks(saved_at DESC)");
        }
        if (oldVersion < 9 && newVersion >= 9) {
            db.execSQL("ALTER TABLE watchlist ADD COLUMN source_id TEXT NOT NULL DEFAULT ''");
            // fill the new source_id column from the stored entries
            SQLiteStatement statement = db.compileStatement("UPDATE watchlist SET source_id=? WHERE id=?");
            try {
                Cursor cursor = db.rawQuery("SELECT id,entry FROM watchlist", null);
                try {
                    while (cursor.moveToNext()) {
                        Codec gson = SourceResolver.gsonInstance;
                        byte[] blob = cursor.getBlob(1);
                        Intrinsics.checkNotNullExpressionValue(blob, "getBlob(...)");
                        String json = aesGcmCodec.decryptToString(blob);
                        statement.bindString(1, ((CatalogItem) gson.fromJson(json, new TypeToken<>(CatalogItem.class))).getSourceId());
                        statement.bindString(2, cursor.getString(0));
                        statement.executeUpdateDelete();
                        statement.clearBindings();
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        ViewHelper.closeQuietly(cursor, th);
                    }
                }
                cursor.close();
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    ViewHelper.closeQuietly(statement, th);
                }
            }
            ViewHelper.closeQuietly(statement, null);
            // Created after the source_id fill, as with the kind index.
            db.execSQL("CREATE INDEX watchlist_source_kind ON watchlist(source_id,kind)");
        }
        if (oldVersion < 10 && newVersion >= 10) {
            // Existing sources get an empty revision, the value that runInTransaction compares.
            db.execSQL("ALTER TABLE sources ADD COLUMN channel_revision TEXT NOT NULL DEFAULT ''");
            // Channels of existing sources stay in the sources.channels blob until
            // runInTransaction migrates them into this table.
            db.execSQL("CREATE TABLE source_channels(source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE,ordinal INTEGER NOT NULL,channel_id TEXT NOT NULL,data BLOB NOT NULL,group_name TEXT,PRIMARY KEY(source_id,ordinal))");
            db.execSQL("CREATE INDEX source_channels_id ON source_channels(source_id,channel_id,ordinal)");
            db.execSQL("CREATE TABLE IF NOT EXISTS source_stations(source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE,ordinal INTEGER NOT NULL,channel_id TEXT NOT NULL,data BLOB NOT NULL,group_name TEXT,PRIMARY KEY(source_id,ordinal))");
        }
        if (oldVersion < 11 && newVersion >= 11) {
            db.execSQL("CREATE TABLE IF NOT EXISTS channel_import_rows(import_id TEXT NOT NULL,ordinal INTEGER NOT NULL,channel_id TEXT NOT NULL,data BLOB NOT NULL,created INTEGER NOT NULL,group_name TEXT,PRIMARY KEY(import_id,ordinal))");
        }
        // Only databases that already had source_channels, created at version 10, need this
        // column; one upgraded from below 10 got it with the table. For example, from 9 the step
        // above creates it with group_name and this one is skipped, while from 10 or 11 the column
        // is added here.
        if (10 <= oldVersion && oldVersion < 12 && newVersion >= 12) {
            db.execSQL("ALTER TABLE source_channels ADD COLUMN group_name TEXT");
        }
        // channel_import_rows is created with group_name at version 11, so only a database that is
        // exactly at version 11 lacks the column.
        if (oldVersion == 11 && newVersion >= 12) {
            db.execSQL("ALTER TABLE channel_import_rows ADD COLUMN group_name TEXT");
        }
        if (oldVersion < 13 && newVersion >= 13) {
            db.execSQL("CREATE TABLE IF NOT EXISTS epg_feeds(key TEXT PRIMARY KEY, url TEXT NOT NULL, fetched_at INTEGER, checked_at INTEGER, etag TEXT, last_modified TEXT, programme_count INTEGER NOT NULL DEFAULT 0, channel_count INTEGER NOT NULL DEFAULT 0, error TEXT, gen INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE IF NOT EXISTS epg_feed_channels(feed TEXT NOT NULL, gen INTEGER NOT NULL, xmltv_id TEXT NOT NULL, folded TEXT NOT NULL, name TEXT NOT NULL, PRIMARY KEY(feed,gen,xmltv_id,folded))");
            db.execSQL("CREATE INDEX IF NOT EXISTS epg_feed_channels_name ON epg_feed_channels(feed,gen,folded)");
            db.execSQL("CREATE TABLE IF NOT EXISTS epg_feed_programmes(feed TEXT NOT NULL, gen INTEGER NOT NULL, channel_id TEXT NOT NULL, start INTEGER NOT NULL, end INTEGER NOT NULL, data TEXT NOT NULL, PRIMARY KEY(feed,gen,channel_id,start))");
            db.execSQL("CREATE TABLE IF NOT EXISTS epg_source_feeds(source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE, feed TEXT NOT NULL, mapped INTEGER NOT NULL DEFAULT 0, rank INTEGER NOT NULL DEFAULT 0, feeds_first INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(source_id,feed))");
            db.execSQL("CREATE TABLE IF NOT EXISTS epg_map(source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE, epg_id TEXT NOT NULL, feed TEXT NOT NULL, xmltv_id TEXT NOT NULL, by TEXT NOT NULL, PRIMARY KEY(source_id,epg_id,feed))");
            db.execSQL("CREATE INDEX IF NOT EXISTS epg_map_feed ON epg_map(feed,xmltv_id)");
            // Stored guide data is cleared as part of moving to the new feed tables.
            db.execSQL("DELETE FROM extra_epg");
            db.execSQL("DELETE FROM epg");
        }
        if (oldVersion < 14 && newVersion >= 14) {
            db.execSQL("ALTER TABLE channel_settings ADD COLUMN player TEXT NOT NULL DEFAULT ''");
        }
        if (oldVersion < 15 && newVersion >= 15) {
            db.execSQL("CREATE TABLE IF NOT EXISTS source_stations(source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE,ordinal INTEGER NOT NULL,channel_id TEXT NOT NULL,data BLOB NOT NULL,group_name TEXT,PRIMARY KEY(source_id,ordinal))");
        }
        if (oldVersion < 16 && newVersion >= 16) {
            db.execSQL("CREATE TABLE channel_moves(old_id TEXT PRIMARY KEY, new_id TEXT NOT NULL)");
        }
        // Only databases that already had the version 13 feed tables reset them; databases older
        // than 13 just created them in the form used from 18 on.
        if (13 <= oldVersion && oldVersion < 18 && newVersion >= 18) {
            Iterator iterator = ArraysKt.asList(new String[]{"epg_feed_programmes_next", "epg_feed_channels_next",
                    "epg_feed_programmes", "epg_feed_channels"}).iterator();
            while (iterator.hasNext()) {
                db.execSQL("DROP TABLE IF EXISTS " + ((String) iterator.next()));
            }
            Cursor cursor = db.rawQuery("PRAGMA table_info(epg_feeds)", null);
            Set columns;
            try {
                Set keySetView = SetsKt.createSetBuilder();
                while (cursor.moveToNext()) {
                    keySetView.add(cursor.getString(1));
                }
                columns = SetsKt.build(keySetView);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    ViewHelper.closeQuietly(cursor, th);
                }
            }
            cursor.close();
            if (!columns.contains("gen")) {
                db.execSQL("ALTER TABLE epg_feeds ADD COLUMN gen INTEGER NOT NULL DEFAULT 0");
            }
            // Clears the fetch state and counts of every feed and every source's mapped flag, to
            // go with the recreated feed tables.
            db.execSQL("UPDATE epg_feeds SET fetched_at=NULL,etag=NULL,last_modified=NULL,programme_count=0,channel_count=0");
            db.execSQL("UPDATE epg_source_feeds SET mapped=0");
            db.execSQL("CREATE TABLE IF NOT EXISTS epg_feed_channels(feed TEXT NOT NULL, gen INTEGER NOT NULL, xmltv_id TEXT NOT NULL, folded TEXT NOT NULL, name TEXT NOT NULL, PRIMARY KEY(feed,gen,xmltv_id,folded))");
            db.execSQL("CREATE INDEX IF NOT EXISTS epg_feed_channels_name ON epg_feed_channels(feed,gen,folded)");
            db.execSQL("CREATE TABLE IF NOT EXISTS epg_feed_programmes(feed TEXT NOT NULL, gen INTEGER NOT NULL, channel_id TEXT NOT NULL, start INTEGER NOT NULL, end INTEGER NOT NULL, data TEXT NOT NULL, PRIMARY KEY(feed,gen,channel_id,start))");
        }
        if (oldVersion < 19 && newVersion >= 19) {
            db.execSQL("CREATE TABLE channel_tracks(source_id TEXT NOT NULL REFERENCES sources(id) ON DELETE CASCADE, channel_id TEXT NOT NULL, type TEXT NOT NULL, off INTEGER NOT NULL DEFAULT 0, language TEXT, kind TEXT, label TEXT, describes_video INTEGER NOT NULL DEFAULT 0, updated INTEGER NOT NULL, PRIMARY KEY(channel_id,type))");
            db.execSQL("CREATE INDEX channel_tracks_source ON channel_tracks(source_id)");
        }
        if (oldVersion < 20 && newVersion >= 20) {
            // The triggers are dropped before the table they belong to.
            Iterator iterator = ArraysKt.asList(new String[]{"guide_days_source_update", "guide_days_channel_insert",
                    "guide_days_channel_update", "guide_days_channel_delete"}).iterator();
            while (iterator.hasNext()) {
                db.execSQL("DROP TRIGGER IF EXISTS " + ((String) iterator.next()));
            }
            db.execSQL("DROP TABLE IF EXISTS guide_days");
        }
        if (oldVersion < 21 && newVersion >= 21) {
            db.execSQL("CREATE TABLE viewings(subject TEXT NOT NULL, kind TEXT NOT NULL, channel_id TEXT NOT NULL DEFAULT '', source_id TEXT NOT NULL DEFAULT '', title TEXT NOT NULL DEFAULT '', programme_start INTEGER NOT NULL DEFAULT 0, started INTEGER NOT NULL, ended INTEGER NOT NULL, PRIMARY KEY(subject,started))");
            db.execSQL("CREATE INDEX viewings_ended ON viewings(ended)");
        }
    }

    /**
     * Looks the ids up source by source in rowid order; the first source that
     * has a channel with a given id wins.
     */
    public final Map getChannelsByIds(Collection ids) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        ArrayList nonBlank = new ArrayList<>();
        Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // Blank ids are dropped; when none remain, an empty map is returned without any query.
            if (!StringsKt.isBlank((String) next)) {
                nonBlank.add(next);
            }
        }
        List wanted = CollectionsKt.toList(nonBlank);
        if (wanted.isEmpty()) {
            return MapsKt.emptyMap();
        }
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM sources ORDER BY rowid", null);
        ListBuilder sourceIds;
        try {
            ListBuilder rows = (ListBuilder) CollectionsKt.createListBuilder();
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
            sourceIds = (ListBuilder) CollectionsKt.build(rows);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ViewHelper.closeQuietly(cursor, th);
            }
        }
        cursor.close();
        LinkedHashMap channels = new LinkedHashMap<>();
        ListIterator sourceIterator = sourceIds.listIterator(0);
        while (sourceIterator.hasNext()) {
            String sourceId = (String) sourceIterator.next();
            // The missing list is rebuilt for each source, so an id found in an earlier source is
            // not asked for again. For example, with ids a and b, source s1 holding a and s2
            // holding a and b, a comes from s1 and b from s2.
            ArrayList missing = new ArrayList<>();
            Iterator wantedIterator = wanted.iterator();
            while (wantedIterator.hasNext()) {
                Object next = wantedIterator.next();
                if (!channels.containsKey((String) next)) {
                    missing.add(next);
                }
            }
            // Chunks of 500 ids bound the size of each lookup.
            ArrayList chunks = (ArrayList) CollectionsKt.chunked(missing, 500);
            int size = chunks.size();
            int index = 0;
            while (index < size) {
                List chunk = (List) chunks.get(index);
                index++;
                Intrinsics.checkNotNull(sourceId);
                for (Channel channel : (Iterable<Channel>) runInTransaction(sourceId, new ActionDispatcher3(8, this, sourceId, chunk))) {
                    // putIfAbsent keeps the channel from the first source that returned it.
                    channels.putIfAbsent(channel.getId(), channel);
                }
            }
        }
        return channels;
    }

    public final int getEpgHistoryDays() {
        // Defaults to 14 days when unset and is clamped to 1 to 30; a stored 45 gives 30 and 0
        // gives 1.
        return RangesKt.coerceIn(this.prefs.getInt("epg_history_days", 14), 1, 30);
    }

    public final EpgDao getEpgStore() {
        // The first call builds the EpgDao; later calls share it.
        return (EpgDao) this.epgLazy.getValue();
    }

    /**
     * Returns up to 500 programmes of the channel in the time range; when the
     * source's own guide has fewer, the extra feeds fill up the rest.
     */
    public final List getEpgPrograms(long from, long to, String sourceId, String channelId) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        // A programme is included when it overlaps the range: it ends after from and starts before
        // to, so one ending exactly at from is left out.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT data FROM epg WHERE source_id=? AND channel_id=? AND end>? AND start<? ORDER BY start LIMIT 500", new String[]{sourceId, channelId, String.valueOf(from), String.valueOf(to)});
        boolean feedsFirst = false;
        List programmes;
        try {
            ListBuilder rows = (ListBuilder) CollectionsKt.createListBuilder();
            while (cursor.moveToNext()) {
                Codec gson = SourceResolver.gsonInstance;
                String data = cursor.getString(0);
                rows.add(gson.fromJson(data, new TypeToken<>(Programme.class)));
            }
            programmes = CollectionsKt.build(rows);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ViewHelper.closeQuietly(cursor, th);
            }
        }
        cursor.close();
        if (programmes.size() < 500) {
            // Extra feeds are asked only for the missing count; with 480 programmes of the
            // source's own guide, at most 20 extra ones are requested.
            List extra = getEpgStore().programmesFor(sourceId, channelId, from, to, 500 - programmes.size());
            if (!extra.isEmpty()) {
                Set extraKeys = ExtraEpgSettings.EXTRA_KEYS;
                List feeds = CollectionsKt.listOf(extra);
                EpgDao epgStore = getEpgStore();
                // MAX over the source's feeds makes the flag true if any feed has feeds_first set
                // to 1; without rows, MAX gives NULL, which reads as 0.
                Cursor feedsCursor = epgStore.writableDb().rawQuery("SELECT MAX(feeds_first) FROM epg_source_feeds WHERE source_id=?", new String[]{sourceId});
                try {
                    if (feedsCursor.moveToFirst() && feedsCursor.getInt(0) == 1) {
                        feedsFirst = true;
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        ViewHelper.closeQuietly(feedsCursor, th);
                    }
                }
                feedsCursor.close();
                // The merge gets the source's own programmes, the extra list wrapped in a
                // one-element list, and whether feeds come first.
                return ExtraEpgSettings.mergeExtraEpg(programmes, feeds, feedsFirst);
            }
        }
        return programmes;
    }

    /**
     * The WHERE clause and its arguments for a watchlist page: the entries of one source (when
     * sourceId is given) and of one kind (when kind is given), or all of them.
     */
    /** {@link #buildWatchlistFilter} as a pair of the WHERE clause ("" for none) and its arguments. */
    public static Pair watchlistFilter(String sourceId, ItemType kind) {
        // Repackages the SqlFilter as a Kotlin Pair.
        SqlFilter filter = buildWatchlistFilter(sourceId, kind);
        return new Pair(filter.clause, filter.args);
    }

    public static SqlFilter buildWatchlistFilter(String sourceId, ItemType kind) {
        ArrayList clauses = new ArrayList();
        ArrayList args = new ArrayList();
        if (sourceId != null) {
            clauses.add("source_id=?");
            args.add(sourceId);
        }
        if (kind != null) {
            clauses.add("kind=?");
            args.add(kind.name());
        }
        // For example, sourceId "s1" with a kind gives "WHERE source_id=? AND kind=?" with
        // arguments "s1" and the kind name; with both null the clause is "" and no argument is
        // bound.
        return new SqlFilter(clauses.isEmpty() ? "" : "WHERE " + CollectionsKt.joinToString(clauses, " AND ", "", "", -1, "...", null), args);
    }

    /**
     * The history rows (resume points) of the given item ids, by id; ids without a row are left
     * out. Unlike getRecentHistory, no age or count limit applies.
     */
    public final LinkedHashMap<String, HistoryEntry> getHistoryByIds(List<String> ids) {
        LinkedHashMap<String, HistoryEntry> rows = new LinkedHashMap<>();
        if (ids.isEmpty()) {
            return rows;
        }
        // One placeholder per id: three ids give "?,?,?".
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            placeholders.append(i == 0 ? "?" : ",?");
        }
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id,position,duration,updated,entry,channel_id FROM history WHERE id IN (" + placeholders + ")", ids.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                CatalogItem entry = null;
                // A null entry marks a channel history row; other rows decrypt their entry back
                // into a CatalogItem.
                if (!cursor.isNull(4)) {
                    String json = codec.decryptToString(cursor.getBlob(4));
                    entry = (CatalogItem) SourceResolver.gsonInstance.fromJson(json, new TypeToken<>(CatalogItem.class));
                }
                // The map follows cursor order, not the order of the given ids.
                rows.put(id, new HistoryEntry(id, cursor.getLong(1), cursor.getLong(2), cursor.getLong(3), entry, cursor.getString(5)));
            }
        } finally {
            // The cursor is closed whether reading succeeds or throws.
            cursor.close();
        }
        return rows;
    }

    public final ListBuilder getRecentHistory() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        List options = ViewerHistoryPrefs.HISTORY_DAYS_OPTIONS;
        long now = System.currentTimeMillis();
        ViewerHistoryPrefs policy = historyPolicy;
        // The cutoff time comes from the history policy for the current time, and the row limit
        // from the same policy.
        String[] args = {String.valueOf(policy.cutoffTime(now)), String.valueOf(policy.getHistoryLimit())};
        // Returns the newest entries first, at most the policy's limit, none older than the
        // cutoff.
        Cursor cursor = readableDatabase.rawQuery("SELECT id,position,duration,updated,entry,channel_id FROM history WHERE updated>=? ORDER BY updated DESC LIMIT ?", args);
        ListBuilder history;
        try {
            ListBuilder rows = (ListBuilder) CollectionsKt.createListBuilder();
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
                long position = cursor.getLong(1);
                long duration = cursor.getLong(2);
                long updated = cursor.getLong(3);
                CatalogItem entry;
                if (cursor.isNull(4)) {
                    entry = null;
                } else {
                    Codec gson = SourceResolver.gsonInstance;
                    AesGcmCodec aesGcmCodec = codec;
                    byte[] blob = cursor.getBlob(4);
                    Intrinsics.checkNotNullExpressionValue(blob, "getBlob(...)");
                    String json = aesGcmCodec.decryptToString(blob);
                    entry = (CatalogItem) gson.fromJson(json, new TypeToken<>(CatalogItem.class));
                }
                String channelId = cursor.getString(5);
                Intrinsics.checkNotNullExpressionValue(channelId, "getString(...)");
                rows.add(new HistoryEntry(id, position, duration, updated, entry, channelId));
            }
            history = (ListBuilder) CollectionsKt.build(rows);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ViewHelper.closeQuietly(cursor, th);
            }
        }
        cursor.close();
        return history;
    }

    public final Object inTransaction2(Converter converter) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // An exclusive transaction; the converter's writes are committed only if it returns, and
        // an exception rolls them back.
        writableDatabase.beginTransaction();
        Object value;
        try {
            value = converter.convert(writableDatabase);
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
        return value;
    }

    public final List getHistoryPage(int offset, int limit) {
        // offset must lie in 0 to 1000000 and limit in 1 to 81, else IllegalArgumentException is
        // thrown.
        if (offset < 0 || offset >= 1000001 || 1 > limit || limit >= 82) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        ViewerHistoryPrefs policy = historyPolicy;
        // The policy limit caps history rows over all pages: with a limit of 100, offset 90 and
        // page size 40, only 10 rows are asked for, and offset 100 returns the empty list at once.
        int remaining = policy.getHistoryLimit() - offset;
        if (remaining < 0) {
            remaining = 0;
        }
        if (remaining == 0) {
            return EmptyList.INSTANCE;
        }
        // Ordering by id after updated gives rows with equal times a fixed order, so consecutive
        // pages neither repeat nor skip them.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id,position,duration,updated,entry,channel_id FROM history WHERE updated>=? ORDER BY updated DESC,id LIMIT ? OFFSET ?", new String[]{String.valueOf(policy.cutoffTime(System.currentTimeMillis())), String.valueOf(Math.min(limit, remaining)), String.valueOf(offset)});
        ListBuilder history;
        try {
            ListBuilder rows = (ListBuilder) CollectionsKt.createListBuilder();
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
                long position = cursor.getLong(1);
                long duration = cursor.getLong(2);
                long updated = cursor.getLong(3);
                CatalogItem entry;
                if (cursor.isNull(4)) {
                    entry = null;
                } else {
                    Codec gson = SourceResolver.gsonInstance;
                    AesGcmCodec aesGcmCodec = codec;
                    byte[] blob = cursor.getBlob(4);
                    Intrinsics.checkNotNullExpressionValue(blob, "getBlob(...)");
                    String json = aesGcmCodec.decryptToString(blob);
                    entry = (CatalogItem) gson.fromJson(json, new TypeToken<>(CatalogItem.class));
                }
                String channelId = cursor.getString(5);
                Intrinsics.checkNotNullExpressionValue(channelId, "getString(...)");
                rows.add(new HistoryEntry(id, position, duration, updated, entry, channelId));
            }
            history = (ListBuilder) CollectionsKt.build(rows);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ViewHelper.closeQuietly(cursor, th);
            }
        }
        cursor.close();
        return history;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any throwable is thrown as it is; the
        // RuntimeException return type lets callers write "throw sneakyThrow(t)" so that the
        // compiler sees the method end.
        throw (T) thrown;
    }
}
