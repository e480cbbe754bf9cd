/*
 * Refreshes programme-guide feeds for a playlist source. refreshSources first syncs the source's
 * feed list and order into epg_source_feeds in one transaction. It then refreshes each feed, and
 * rebuilds channel mappings when any feed is still unmapped. refreshFeed gates on shouldFetch and
 * serializes work per feed key through a ReentrantLock from lockProvider. fetchFeed re-checks
 * after taking the lock, calls the transport with stored etag and last-modified values, and writes
 * timestamps, validators and any error back to epg_feeds. Each result Feed carries the programme
 * count, key, url, error and three flags; the first flag is true only when fetchFeed ran the
 * transport.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.collections.builders.ListBuilder;

public final class EpgRefresher {
    public final KeyedLockMap lockProvider;
    public final ActionDispatcher2 errorFormatter;
    public final LibraryDatabase store;
    public final Transport transport;

    public EpgRefresher(LibraryDatabase store, Transport transport, KeyedLockMap lockProvider, ActionDispatcher2 errorFormatter) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(transport, "transport");
        this.store = store;
        this.transport = transport;
        this.lockProvider = lockProvider;
        this.errorFormatter = errorFormatter;
    }

    // Bit 8 of mask: nowMs not supplied, bit 16: block not supplied.
    public static ArrayList refreshSources(EpgRefresher epgRefresher, Config sourceConfig, boolean force, ResultTask task, long nowMs, boolean block, int mask) {
        // Example: mask 24 sets both bits, so the current clock is used and the call blocks
        // whatever nowMs and block say.
        long now = (mask & 8) != 0 ? System.currentTimeMillis() : nowMs;
        boolean shouldBlock = (mask & 16) != 0 ? true : block;
        LibraryDatabase store = epgRefresher.store;
        Intrinsics.checkNotNullParameter(sourceConfig, "config");
        List feedKeys = ExtraEpgSettings.feedKeys(sourceConfig);
        ArrayList keys = new ArrayList(CollectionsKt.collectionSizeOrDefault(feedKeys, 10));
        Iterator it = feedKeys.iterator();
        while (it.hasNext()) {
            // ensureFeed returns the record for each configured feed, creating it when absent, and
            // its key is collected in config order. That order becomes the rank below.
            keys.add(store.getEpgStore().ensureFeed((String) it.next()).key);
        }
        EpgDao epgDao = store.getEpgStore();
        String id = sourceConfig.getId();
        boolean extraFirst = ExtraEpgSettings.isExtraEpgFirst(sourceConfig);
        epgDao.getClass();
        Intrinsics.checkNotNullParameter(id, "sourceId");
        SQLiteDatabase db = epgDao.writableDb();
        // Deletes, inserts and rank updates commit together. If anything throws before
        // setTransactionSuccessful, the endTransaction in the finally block rolls all of them
        // back.
        db.beginTransaction();
        try {
            Set keySet = CollectionsKt.toSet(keys);
            ListBuilder existingFeeds = epgDao.feedsForSource(id);
            ArrayList staleFeeds = new ArrayList();
            ListIterator iterator = existingFeeds.listIterator(0);
            while (iterator.hasNext()) {
                Object next = iterator.next();
                // A feed counts as stale when the database links it to this source but the current
                // config no longer lists it.
                if (!keySet.contains((String) next)) {
                    staleFeeds.add(next);
                }
            }
            Iterator staleIt = staleFeeds.iterator();
            while (staleIt.hasNext()) {
                String feed = (String) staleIt.next();
                String[] args = {id, feed};
                // Only this source's link rows and its channel map entries for the feed are
                // removed.
                db.delete("epg_source_feeds", "source_id=? AND feed=?", args);
                db.delete("epg_map", "source_id=? AND feed=?", args);
            }
            Iterator insertIt = keys.iterator();
            while (insertIt.hasNext()) {
                String feed = (String) insertIt.next();
                // New source/feed pairs start with mapped=0, and a row rejected by a conflict is
                // left as it is rather than replaced.
                db.execSQL("INSERT OR IGNORE INTO epg_source_feeds(source_id,feed,mapped) VALUES(?,?,0)", new String[]{id, feed});
            }
            int rank = 0;
            Iterator rankIt = keys.iterator();
            while (rankIt.hasNext()) {
                String feed = (String) rankIt.next();
                if (rank < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                // Rank is the position in config order, so three feeds get 0, 1 and 2. Each row
                // gets the same feeds_first value.
                db.execSQL("UPDATE epg_source_feeds SET rank=?,feeds_first=? WHERE source_id=? AND feed=?", new Object[]{Integer.valueOf(rank), Integer.valueOf(extraFirst ? 1 : 0), id, feed});
                rank++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Membership in this set becomes the usePin argument, which decides whether the source's
        // headers are sent for that feed.
        Set enabledFeeds = CollectionsKt.toSet(ExtraEpgSettings.feedUrls(sourceConfig));
        ArrayList results = new ArrayList(CollectionsKt.collectionSizeOrDefault(feedKeys, 10));
        // Feeds refresh after the transaction has committed, one result per configured entry, in
        // config order.
        for (String feed : (List<String>) feedKeys) {
            results.add(epgRefresher.refreshFeed(feed, sourceConfig, force, task, now, enabledFeeds.contains(feed), shouldBlock));
        }
        // A mapping rebuild runs only when some feed for this source is unmapped, for instance one
        // just inserted with mapped=0.
        if (store.getEpgStore().hasUnmappedFeeds(sourceConfig.getId())) {
            String sourceId = sourceConfig.getId();
            Intrinsics.checkNotNullParameter(sourceId, "sourceId");
            LibraryDatabase library = epgRefresher.store;
            List channelIds = LibraryDatabase.loadChannelIds(library, sourceId);
            int mappedCount = library.getEpgStore().rebuildMappings(sourceId, channelIds, library.getAllChannelSettings());
            Object lock = FileLogger.lock;
            FileLogger.info("Epg", "playlist " + sourceConfig.getName() + ": " + feedKeys.size() + " feed(s), " + mappedCount + " channel(s) mapped");
        }
        return results;
    }

    /**
     * Force always fetches. Otherwise a check inside the refresh window returns false. Past the
     * window, a feed with a stored error is held back while less than the backoff has passed since
     * fetchedAt: 60 s if it was never checked, 15 min otherwise.
     */
    public final boolean shouldFetch(FeedRecord feedRecord, boolean force, long nowMs) {
        Long checkedAt = feedRecord.checkedAt;
        if (force) {
            return true;
        }
        long failedBackoffMs = checkedAt == null ? 60000L : 15 * 60000;
        Long fetchedAt;
        boolean inBackoff = feedRecord.error != null && (fetchedAt = feedRecord.fetchedAt) != null && nowMs - fetchedAt.longValue() < failedBackoffMs;
        List refreshOptions = RefreshPolicy.policy;
        LibraryDatabase libraryDatabase = this.store;
        libraryDatabase.getClass();
        // The interval comes from the epg_refresh_hours preference, 12 when unset, bounded by
        // RefreshPolicy.clampHours.
        int refreshHours = RefreshPolicy.clampHours(libraryDatabase.prefs.getInt("epg_refresh_hours", 12));
        if (checkedAt != null) {
            long sinceCheck = nowMs - checkedAt.longValue();
            // Example: with 12 hours the window is 43,200,000 ms, so a feed checked 2 h ago is
            // skipped. A negative sinceCheck, with the clock behind checkedAt, falls through to
            // the backoff test.
            if (sinceCheck >= 0L && sinceCheck < RefreshPolicy.clampHours(refreshHours) * 3600000L) {
                return false;
            }
        }
        return !inBackoff;
    }

    public final Feed refreshFeed(String url, Config source, boolean force, ResultTask task, long nowMs, boolean usePin, boolean block) {
        LibraryDatabase db = this.store;
        db.getEpgStore().getClass();
        Intrinsics.checkNotNullParameter(url, "url");
        // The key is the SHA-256 hex of the trimmed url, so urls differing only in surrounding
        // whitespace share a lock and a key.
        String key = CommonUtils3.sha256Hex(StringsKt.trim(url).toString());
        FeedRecord record = db.getEpgStore().ensureFeed(url);
        // This first check avoids touching the lock when nothing is due. fetchFeed repeats it
        // after locking, because another thread may have fetched meanwhile.
        if (!shouldFetch(record, force, nowMs)) {
            String error = record.error;
            int programmes = record.programmes;
            return new Feed(programmes, key, url, error, false, false, false);
        }
        KeyedLockMap lockMap = this.lockProvider;
        if (block) {
            ReentrantLock lock = lockMap.getLock(key);
            Unit acquired;
            // The wait is split into 250 ms lock attempts with task.call() before each. An
            // interrupt restores the thread's interrupt flag and surfaces as
            // CancellationException.
            do {
                task.call();
                try {
                    acquired = lock.tryLock(250L, TimeUnit.MILLISECONDS) ? Unit.INSTANCE : null;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new CancellationException();
                }
            } while (acquired == null);
            try {
                return fetchFeed(key, url, source, force, task, nowMs, usePin);
            } finally {
                lock.unlock();
            }
        } else {
            ReentrantLock lock = lockMap.getLock(key);
            Feed value = null;
            // Non-blocking mode tries the lock once. If another thread holds it, the stored record
            // is reported instead of waiting.
            if (lock.tryLock()) {
                try {
                    value = fetchFeed(key, url, source, force, task, nowMs, usePin);
                } finally {
                    lock.unlock();
                }
            }
            if (value == null) {
                // The record is re-read so the reported counts and error reflect any fetch another
                // thread just finished.
                FeedRecord latest = db.getEpgStore().ensureFeed(url);
                String error = latest.error;
                int programmes = latest.programmes;
                value = new Feed(programmes, key, url, error, false, false, false);
            }
            return value;
        }
    }

    public final Feed fetchFeed(String key, String url, Config source, boolean force, ResultTask task, long nowMs, boolean usePin) {
        LibraryDatabase db = this.store;
        FeedRecord record = db.getEpgStore().ensureFeed(url);
        if (!shouldFetch(record, force, nowMs)) {
            String error = record.error;
            int programmes = record.programmes;
            return new Feed(programmes, key, url, error, false, false, false);
        }
        Object loggerLock = FileLogger.lock;
        FileLogger.info("Epg", "fetching feed " + StringsKt.take(key, 8) + " " + StringsKt.take(url, 80) + " force=" + force);
        Transport transport = this.transport;
        Transport effectiveTransport;
        if (source != null) {
            Intrinsics.checkNotNullParameter(transport, "delegate");
            String proxy = (String) source.getSettings().get("httpProxy");
            String proxyOrEmpty = proxy == null ? "" : proxy;
            // With a source, requests go through UrlRoutingSource using its httpProxy setting, or
            // an empty string when the setting is absent.
            effectiveTransport = new UrlRoutingSource(proxyOrEmpty, transport);
        } else {
            effectiveTransport = transport;
        }
        Map emptyMap = kotlin.collections.MapsKt.emptyMap();
        Map headers;
        // Source headers are sent only when usePin is true and the source has headers; otherwise
        // the map is empty.
        if (usePin) {
            Map sourceHeaders;
            if (source != null) {
                sourceHeaders = source.getHeaders();
            } else {
                sourceHeaders = null;
            }
            if (sourceHeaders != null) {
                headers = sourceHeaders;
            } else {
                headers = emptyMap;
            }
        } else {
            headers = emptyMap;
        }
        try {
            // Example: 7 history days give 604,800,000 ms. The callback receives the retention,
            // the task and statsHolder; statsHolder.value is read afterwards as FeedCounts.
            long retentionMs = db.getEpgHistoryDays() * 86400000L;
            Wrapper statsHolder = new Wrapper();
            String etag = record.etag;
            String lastModified = record.lastModified;
            EpgFeedFetcher callback = new EpgFeedFetcher(task, statsHolder, this, key, nowMs, retentionMs);
            // The stored etag and last-modified are passed to the transport, and
            // result.notModified reports an unchanged feed.
            FetchResult result = effectiveTransport.fetch(url, headers, "", etag, lastModified, callback);
            EpgDao epgDao = db.getEpgStore();
            String newEtag = result.etag;
            int notModified = result.notModified ? 1 : 0;
            String newLastModified = result.lastModified;
            // COALESCE keeps the previous validators when the response supplied none. The error
            // column is cleared because this fetch succeeded.
            epgDao.writableDb().execSQL("UPDATE epg_feeds SET checked_at=?,fetched_at=CASE WHEN ? THEN ? ELSE fetched_at END,etag=COALESCE(?,etag),last_modified=COALESCE(?,last_modified),error=? WHERE key=?",
                    new Object[]{Long.valueOf(nowMs), Integer.valueOf(notModified), Long.valueOf(nowMs), newEtag, newLastModified, null, key});
            FeedRecord updated = db.getEpgStore().findFeed(key);
            String shortKey = StringsKt.take(key, 8);
            String outcome = notModified != 0 ? "unchanged" : "fetched";
            FeedCounts stats = (FeedCounts) statsHolder.value;
            Integer programmes;
            // Counts come from the callback's FeedCounts when present, otherwise from the re-read
            // row, and are null when that row is missing.
            if (stats != null) {
                programmes = stats.programmeCount;
            } else if (updated == null) {
                programmes = null;
            } else {
                programmes = updated.programmes;
            }
            FeedCounts channelStats = (FeedCounts) statsHolder.value;
            Integer channels;
            if (channelStats != null) {
                channels = channelStats.channelCount;
            } else if (updated == null) {
                channels = null;
            } else {
                channels = updated.channels;
            }
            FileLogger.info("Epg", "feed " + shortKey + ": " + outcome + ", programmes=" + programmes + ", channels=" + channels);
            boolean unchanged = result.notModified;
            boolean changed = !unchanged;
            FeedCounts finalStats = (FeedCounts) statsHolder.value;
            int programmeCount = finalStats != null ? finalStats.programmeCount : updated != null ? updated.programmes : 0;
            return new Feed(programmeCount, key, url, null, true, changed, unchanged);
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e) {
            String message = (String) this.errorFormatter.convert(e);
            Object failureLoggerLock = FileLogger.lock;
            FileLogger.error("Epg", "feed " + StringsKt.take(key, 8) + " failed: " + message, e);
            // A failure stamps checked_at and stores the formatted message. Null validators leave
            // the stored etag and last-modified in place.
            db.getEpgStore().writableDb()
                    .execSQL("UPDATE epg_feeds SET checked_at=?,fetched_at=CASE WHEN ? THEN ? ELSE fetched_at END,etag=COALESCE(?,etag),last_modified=COALESCE(?,last_modified),error=? WHERE key=?",
                    new Object[]{Long.valueOf(nowMs), Integer.valueOf(0), Long.valueOf(nowMs), null, null, message, key});
            // The programme count comes from the record read before the attempt.
            int programmes = record.programmes;
            return new Feed(programmes, key, url, message, true, false, false);
        }
    }
}
