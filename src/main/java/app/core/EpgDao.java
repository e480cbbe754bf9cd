/*
 * SQLite storage for programme guide feeds. Channel and programme rows are written in batches,
 * each tagged with a feed key and a generation, and only rows whose generation matches
 * epg_feeds.gen are read back. rebuildMappings links a source's channels to feed channels by id or
 * folded name and fills epg_map. programmesFor depends on those links and returns nothing for a
 * source until they exist. Programme rows are stored as text produced by codec, and each method
 * opens the database through writableDb.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;


import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import kotlin.io.CloseableKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.collections.builders.ListBuilder;

public final class EpgDao {
    public final LibraryDatabase dbHelper;
    /**
     * Encodes programmes into the data column on write and decodes them in programmesFor, so both
     * sides use one format.
     */
    public final Codec codec;

    public EpgDao(LibraryDatabase libraryDatabase) {
        this.dbHelper = libraryDatabase;
        this.codec = new Codec();
    }

    /**
     * Only the channel list's size triggers a flush. The programme list goes out with it, or when
     * the caller calls flushBatch at the end.
     */
    public static final void addBatched(ArrayList<String[]> channelRows, ArrayList<Programme> programmes, SQLiteDatabase database, String feed, long gen, boolean storeAsIs, EpgDao dao, String xmltvId, String folded, String name) {
        channelRows.add(new String[]{xmltvId, folded, name});
        if (channelRows.size() >= 500) {
            flushBatch(programmes, channelRows, database, feed, gen, storeAsIs, dao);
        }
    }

    /**
     * The caller owns both lists. They are cleared only after the transaction commits. On an
     * exception the transaction rolls back and the lists keep their rows.
     */
    public static final void flushBatch(ArrayList<Programme> programmes, ArrayList<String[]> channelRows, SQLiteDatabase database, String feed, long gen, boolean storeAsIs, EpgDao dao) {
        // Nothing to write: no transaction is opened.
        if (programmes.isEmpty() && channelRows.isEmpty()) {
            return;
        }
        // Channels and programmes go in one transaction, so a batch is stored whole or not at all.
        database.beginTransaction();
        try {
            SQLiteStatement channelStatement = database.compileStatement("INSERT OR REPLACE INTO epg_feed_channels(feed,gen,xmltv_id,folded,name) VALUES(?,?,?,?,?)");
            // closeFinally closes the statement on both paths and attaches any close failure to
            // the exception being thrown.
            try {
                Iterator<String[]> rowIterator = channelRows.iterator();
                while (rowIterator.hasNext()) {
                    String[] row = rowIterator.next();
                    String xmltvId = row[0];
                    String folded = row[1];
                    String name = row[2];
                    channelStatement.bindString(1, feed);
                    channelStatement.bindLong(2, gen);
                    channelStatement.bindString(3, xmltvId);
                    channelStatement.bindString(4, folded);
                    channelStatement.bindString(5, name);
                    channelStatement.executeInsert();
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(channelStatement, th);
                throw th;
            }
            CloseableKt.closeFinally(channelStatement, null);
            SQLiteStatement programmeStatement = database.compileStatement("INSERT OR REPLACE INTO epg_feed_programmes(feed,gen,channel_id,start,end,data) VALUES(?,?,?,?,?,?)");
            try {
                Iterator<Programme> programmeIterator = programmes.iterator();
                while (programmeIterator.hasNext()) {
                    Programme programme = programmeIterator.next();
                    // When storeAsIs is false, a copy made through Programme.copy is written; the
                    // list itself is left unchanged.
                    if (!storeAsIs) {
                        programme = Programme.copy(programme, null, 0L, 0L, null, 59);
                    }
                    programmeStatement.bindString(1, feed);
                    programmeStatement.bindLong(2, gen);
                    programmeStatement.bindString(3, programme.getChannelId());
                    programmeStatement.bindLong(4, programme.getStart());
                    programmeStatement.bindLong(5, programme.getEnd());
                    programmeStatement.bindString(6, dao.codec.encode(programme));
                    programmeStatement.executeInsert();
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(programmeStatement, th);
                throw th;
            }
            CloseableKt.closeFinally(programmeStatement, null);
            database.setTransactionSuccessful();
        } catch (Throwable th) {
            // Ending without setTransactionSuccessful rolls back every row of this batch.
            database.endTransaction();
            throw th;
        }
        database.endTransaction();
        programmes.clear();
        channelRows.clear();
    }

    /**
     * Runs the given SQL unchanged and collects column 0 of each row as a string. Nulls are not
     * checked here.
     */
    public static final ListBuilder queryStrings(SQLiteDatabase database, String sql) {
        Cursor rawQuery = database.rawQuery(sql, null);
        ListBuilder<String> result;
        try {
            ListBuilder<String> values = (ListBuilder) CollectionsKt.createListBuilder();
            while (rawQuery.moveToNext()) {
                values.add(rawQuery.getString(0));
            }
            result = (ListBuilder) CollectionsKt.build(values);
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
        rawQuery.close();
        return result;
    }

    /**
     * Column positions follow the SELECT in findFeed: key, url, fetched_at, checked_at, etag,
     * last_modified, programme_count, channel_count, error. The two timestamps become null Longs
     * when their columns are NULL.
     */
    public static FeedRecord readFeed(Cursor cursor) {
        String key = cursor.getString(0);
        Intrinsics.checkNotNullExpressionValue(key, "getString(...)");
        String url = cursor.getString(1);
        Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
        return new FeedRecord(key, url, cursor.isNull(2) ? null : Long.valueOf(cursor.getLong(2)), cursor.isNull(3) ? null : Long.valueOf(cursor.getLong(3)), cursor.getString(4), cursor.getString(5), cursor.getInt(6), cursor.getInt(7), cursor.getString(8));
    }

    public final FeedRecord findFeed(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Cursor rawQuery = writableDb().rawQuery("SELECT key,url,fetched_at,checked_at,etag,last_modified,programme_count,channel_count,error FROM epg_feeds WHERE key=?", new String[]{key});
        FeedRecord readFeed;
        try {
            // Returns null when no feed has this key.
            readFeed = rawQuery.moveToFirst() ? readFeed(rawQuery) : null;
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
        rawQuery.close();
        return readFeed;
    }

    /**
     * Feed keys come in rank order. programmesFor merges them in that order, and rebuildMappings
     * matches against them in that order.
     */
    public final ListBuilder feedsForSource(String sourceId) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Cursor rawQuery = writableDb().rawQuery("SELECT feed FROM epg_source_feeds WHERE source_id=? ORDER BY rank", new String[]{sourceId});
        ListBuilder<String> result;
        try {
            ListBuilder<String> values = (ListBuilder) CollectionsKt.createListBuilder();
            while (rawQuery.moveToNext()) {
                String string = rawQuery.getString(0);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                values.add(string);
            }
            result = (ListBuilder) CollectionsKt.build(values);
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
        rawQuery.close();
        return result;
    }

    /** The guide database, as readers name it; the same handle as writableDb. */
    public final SQLiteDatabase database() {
        return writableDb();
    }

    public final SQLiteDatabase writableDb() {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        Intrinsics.checkNotNullExpressionValue(writableDatabase, "getWritableDatabase(...)");
        return writableDatabase;
    }

    /**
     * True while any feed link of the source still has mapped=0. rebuildMappings sets all of them
     * to 1 when the source has feeds.
     */
    public final boolean hasUnmappedFeeds(String sourceId) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Cursor rawQuery = writableDb().rawQuery("SELECT COUNT(*) FROM epg_source_feeds WHERE source_id=? AND mapped=0", new String[]{sourceId});
        boolean z;
        try {
            z = rawQuery.moveToFirst() && rawQuery.getInt(0) > 0;
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
        rawQuery.close();
        return z;
    }

    /** Up to 500 programmes of a source's channel that overlap from..to, as programmesFor gives them. */
    public final List<Programme> getEpgPrograms(long from, long to, String sourceId, String epgId) {
        // The times come first here, but programmesFor takes the ids first.
        return programmesFor(sourceId, epgId, from, to, 500);
    }

    /**
     * Groups rows by feed, keeping feeds in the order they first appear, which is rank order.
     * Returns an empty list, the single group, or the first group merged with the rest.
     */
    public final List<Programme> programmesFor(String sourceId, String epgId, long from, long to, int limit) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(epgId, "epgId");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Overlap is half open: for from=1000 and to=2000, a programme 900–1000 is left out and
        // one 1999–2500 is kept. The LIMIT covers all feeds together, so a high-ranked feed can
        // fill it and leave none for the others.
        Cursor rawQuery = writableDb().rawQuery("SELECT p.data,m.feed FROM epg_map m JOIN epg_source_feeds f ON f.source_id=m.source_id AND f.feed=m.feed JOIN epg_feeds e ON e.key=m.feed JOIN epg_feed_programmes p ON p.feed=m.feed AND p.gen=e.gen AND p.channel_id=m.xmltv_id WHERE m.source_id=? AND m.epg_id=? AND p.end>? AND p.start<? ORDER BY f.rank, p.start LIMIT ?", new String[]{sourceId, epgId, String.valueOf(from), String.valueOf(to), String.valueOf(limit)});
        try {
            while (rawQuery.moveToNext()) {
                String string = rawQuery.getString(1);
                // A feed's list is created on its first row.
                Object obj = linkedHashMap.get(string);
                if (obj == null) {
                    obj = new ArrayList();
                    linkedHashMap.put(string, obj);
                }
                ((Collection) obj).add(Programme.copy((Programme) this.codec.decode(rawQuery.getString(0), new TypeToken<>(Programme.class)), epgId, 0L, 0L, null, 62));
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
        rawQuery.close();
        Collection<List> values = linkedHashMap.values();
        Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
        List groups = CollectionsKt.toList(values);
        int size = groups.size();
        if (size == 0) {
            return EmptyList.INSTANCE;
        }
        // With two or more groups, the first feed is the primary and the rest are passed to
        // mergeExtraEpg as extras.
        if (size != 1) {
            Set set = ExtraEpgSettings.EXTRA_KEYS;
            return ExtraEpgSettings.mergeExtraEpg((List) groups.get(0), CollectionsKt.drop(groups, 1), false);
        }
        return (List) groups.get(0);
    }

    /**
     * Replaces every epg_map row of the source and returns how many mapping rows were inserted.
     */
    public final int rebuildMappings(String sourceId, List<Channel> channels, Map channelLookup) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(channels, "channels");
        // The feed list is read before the transaction opens.
        ListBuilder<String> feedsForSource = feedsForSource(sourceId);
        SQLiteDatabase writableDatabase = writableDb();
        writableDatabase.beginTransaction();
        int mapped = 0;
        try {
            // Old mappings are removed first, so channels that no longer match lose their links.
            writableDatabase.delete("epg_map", "source_id=?", new String[]{sourceId});
            // With no feeds, only the delete is committed, 0 is returned and the mapped flags are
            // left unchanged.
            if (feedsForSource.isEmpty()) {
                writableDatabase.setTransactionSuccessful();
            } else {
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(feedsForSource, 10));
                Map linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                // Per feed: the set of channel ids and a map from folded name to channel id.
                ListIterator<String> it = feedsForSource.listIterator(0);
                while (it.hasNext()) {
                    String feed = it.next();
                    HashSet hashSet = new HashSet();
                    HashMap hashMap = new HashMap();
                    // Only channels of each feed's current generation are indexed, through the
                    // join on e.gen.
                    Cursor rawQuery = writableDatabase.rawQuery("SELECT c.xmltv_id,c.folded FROM epg_feed_channels c JOIN epg_feeds e ON e.key=c.feed AND e.gen=c.gen WHERE c.feed=?", new String[]{feed});
                    try {
                        while (rawQuery.moveToNext()) {
                            hashSet.add(rawQuery.getString(0));
                            String string = rawQuery.getString(1);
                            Intrinsics.checkNotNull(string);
                            // Empty folded names are skipped. When two channels share a folded
                            // name, putIfAbsent keeps the first id read.
                            if (string.length() > 0) {
                                hashMap.putIfAbsent(string, rawQuery.getString(0));
                            }
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(rawQuery, th);
                        throw th;
                    }
                    rawQuery.close();
                    linkedHashMap.put(feed, new Pair(hashSet, hashMap));
                }
                SQLiteStatement compileStatement = writableDatabase.compileStatement("INSERT OR REPLACE INTO epg_map(source_id,epg_id,feed,xmltv_id,by) VALUES(?,?,?,?,?)");
                HashSet seenEpgIds = new HashSet();
                try {
                    for (Channel channel : channels) {
                        ChannelSettings channelSettings = (ChannelSettings) channelLookup.get(channel.getId());
                        String channelSourceId = channel.getSourceId();
                        String rawEpgId = channel.getEpgId();
                        String epgId = null;
                        // A blank epg id in the channel settings counts as no setting, and the
                        // channel's own epg id is used instead.
                        if (channelSettings != null) {
                            epgId = channelSettings.getEpgId();
                            if (epgId != null && StringsKt.isBlank(epgId)) {
                                epgId = null;
                            }
                        }
                        if (epgId == null) {
                            epgId = channel.getEpgId();
                        }
                        // These checks throw if the channel's source id or either epg id is null.
                        Intrinsics.checkNotNullParameter(channelSourceId, "sourceId");
                        Intrinsics.checkNotNullParameter(rawEpgId, "raw");
                        Intrinsics.checkNotNullParameter(epgId, "read");
                        // Blank ids are skipped, and each epg id is mapped only for the first
                        // channel that carries it.
                        if (!StringsKt.isBlank(epgId) && seenEpgIds.add(epgId)) {
                            kotlin.text.Regex pattern = EpgParsingUtils.qualityPattern;
                            // The folded column is looked up with normalizeTitle's output, so
                            // names match only when both fold them the same way.
                            String normalizeTitle = EpgParsingUtils.normalizeTitle(channel.getName());
                            // Match against every feed, by id first, then by normalized name.
                            ListIterator<String> feeds = feedsForSource.listIterator(0);
                            while (feeds.hasNext()) {
                                String feed = feeds.next();
                                Pair entry = (Pair) MapsKt.getValue(linkedHashMap, feed);
                                Set set = (Set) entry.getFirst();
                                Map map = (Map) entry.getSecond();
                                Pair match;
                                // An id match wins over a name match. The by column records which
                                // one was used.
                                if (set.contains(epgId)) {
                                    match = new Pair(epgId, "id");
                                } else if (normalizeTitle.length() > 0 && map.get(normalizeTitle) != null) {
                                    match = new Pair(MapsKt.getValue(map, normalizeTitle), "name");
                                } else {
                                    match = null;
                                }
                                if (match != null) {
                                    compileStatement.bindString(1, sourceId);
                                    compileStatement.bindString(2, epgId);
                                    compileStatement.bindString(3, feed);
                                    compileStatement.bindString(4, (String) match.getFirst());
                                    compileStatement.bindString(5, (String) match.getSecond());
                                    compileStatement.executeInsert();
                                    // Counts rows, not channels: a channel matched in three feeds
                                    // adds 3.
                                    mapped++;
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(compileStatement, th);
                    throw th;
                }
                CloseableKt.closeFinally(compileStatement, null);
                // Marks every feed link of the source as mapped, inside the same transaction as
                // the new rows.
                writableDatabase.execSQL("UPDATE epg_source_feeds SET mapped=1 WHERE source_id=?", new String[]{sourceId});
                writableDatabase.setTransactionSuccessful();
            }
        } catch (Throwable th) {
            writableDatabase.endTransaction();
            throw th;
        }
        writableDatabase.endTransaction();
        return mapped;
    }

    /**
     * Returns the feed row for a URL, creating an empty one with zero counts when needed.
     */
    public final FeedRecord ensureFeed(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // The key is the SHA-256 hex of the trimmed URL, so the same URL with or without
        // surrounding spaces gives one key. The url column stores the URL untrimmed.
        String key = CommonUtils3.sha256Hex(StringsKt.trim(url).toString());
        // INSERT OR IGNORE leaves an existing feed's fetch data and counts unchanged.
        writableDb().execSQL("INSERT OR IGNORE INTO epg_feeds(key,url,programme_count,channel_count) VALUES(?,?,0,0)", new String[]{key, url});
        FeedRecord feed = findFeed(key);
        Intrinsics.checkNotNull(feed);
        return feed;
    }

    /**
     * Source ids linked to a feed, in no set order.
     */
    public final ListBuilder sourcesForFeed(String feed) {
        Cursor rawQuery = writableDb().rawQuery("SELECT source_id FROM epg_source_feeds WHERE feed=?", new String[]{feed});
        ListBuilder<String> result;
        try {
            ListBuilder<String> values = (ListBuilder) CollectionsKt.createListBuilder();
            while (rawQuery.moveToNext()) {
                String string = rawQuery.getString(0);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                values.add(string);
            }
            result = (ListBuilder) CollectionsKt.build(values);
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
        rawQuery.close();
        return result;
    }

    /**
     * With gen null, every row of the feed is deleted. "=" deletes only that generation, and "<>"
     * deletes every other one.
     */
    public final void deleteProgrammes(String feed, String operator, Long gen) {
        // operator is joined into the SQL text, so only these two values get through.
        if (!operator.equals("=") && !operator.equals("<>")) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        String condition = gen == null ? "feed=?" : "feed=? AND gen" + operator + "?";
        for (String table : CollectionsKt.listOf(new String[]{"epg_feed_programmes", "epg_feed_channels"})) {
            // Each pass deletes at most 2000 rows, chosen by rowid.
            SQLiteStatement compileStatement = writableDb().compileStatement("DELETE FROM " + table + " WHERE rowid IN (SELECT rowid FROM " + table + " WHERE " + condition + " LIMIT 2000)");
            // Delete in chunks until a chunk removes fewer rows than the limit.
            int deleted;
            // Stops after a short pass: 4500 rows take passes of 2000, 2000 and 500; exactly 4000
            // take 2000, 2000 and 0. No transaction is opened here, so a failure leaves earlier
            // passes deleted unless the caller wraps the call in one.
            do {
                try {
                    compileStatement.bindString(1, feed);
                    if (gen != null) {
                        compileStatement.bindLong(2, gen.longValue());
                    }
                    deleted = compileStatement.executeUpdateDelete();
                    compileStatement.clearBindings();
                } catch (Throwable th) {
                    CloseableKt.closeFinally(compileStatement, th);
                    throw th;
                }
            } while (deleted >= 2000);
            compileStatement.close();
        }
    }

}
