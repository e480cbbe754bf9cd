/*
 * Loads a parsed programme-guide stream into the database for one feed, using generations so that
 * the previous programme set stays intact until the new one is complete. convert reads the feed's
 * committed generation and clears rows of any other generation. It then parses the stream into
 * generation gen + 1 through RecordBatcher and a final flush. If that fails, the new generation is
 * deleted and the error is rethrown. On success, one transaction makes gen + 1 the committed
 * generation with fresh counts and times. Afterwards the old rows are removed and the parsed
 * counts are stored in result.value.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;

import kotlin.io.CloseableKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

public final class EpgFeedFetcher implements Converter {
    public final ResultTask session;
    public final Wrapper result;
    public final EpgRefresher sourceConfig;
    public final String feedKey;
    public final long now;
    public final long lookbackMillis;

    public EpgFeedFetcher(ResultTask resultTask, Wrapper wrapper, EpgRefresher epgRefresher, String feedKey, long now, long lookbackMillis) {
        this.session = resultTask;
        this.result = wrapper;
        this.sourceConfig = epgRefresher;
        this.feedKey = feedKey;
        this.now = now;
        this.lookbackMillis = lookbackMillis;
    }

    @Override
    public final Object convert(Object obj) {
        try {
            InputStream input = (InputStream) obj;
            Intrinsics.checkNotNullParameter(input, "input");
            this.session.call();
            LibraryDatabase store = this.sourceConfig.store;
            EpgDao epgStore = store.getEpgStore();
            // This defaults to true when the preference is unset, and the same flag goes to both
            // the batcher and the final flush.
            boolean descriptions = store.prefs.getBoolean("epg_descriptions", true);
            epgStore.getClass();
            Object outcome = Unit.INSTANCE;
            SQLiteDatabase write = epgStore.writableDb();
            SQLiteDatabase sQLiteDatabase = epgStore.writableDb();
            String feedKey = this.feedKey;
            Cursor cursor = sQLiteDatabase.rawQuery("SELECT gen FROM epg_feeds WHERE key=?", new String[]{feedKey});
            long gen;
            try {
                // A feed with no row in epg_feeds counts as generation 0.
                gen = cursor.moveToFirst() ? cursor.getLong(0) : 0L;
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(cursor, e);
                }
            }
            cursor.close();
            // This keeps only the committed generation, so leftover rows from a fetch that was
            // aborted or never cleaned cannot mix with the new set.
            epgStore.deleteProgrammes(feedKey, "<>", gen);
            // New rows are tagged one above the committed generation. For example, committed
            // generation 4 means rows are written as 5, while readers still see 4.
            long gen2 = gen + 1L;
            ArrayList batch = new ArrayList<>(500);
            ArrayList accesses = new ArrayList<>();
            long now = this.now;
            // This lower time bound is given to both the parser and the batcher.
            long stale = now - this.lookbackMillis;
            // The batcher gets the same batch list, access list and write handle that the flush
            // below uses, so rows still in the batch after parsing are written there.
            RecordBatcher eventHandler = new RecordBatcher(new HashSet<>(), accesses, batch, write, feedKey, gen2, descriptions, epgStore, stale);
            // Programmes are kept up to 14 days ahead.
            long horizon = now + 1209600000L;
            FeedCounts counts;
            try {
                counts = EpgParsingUtils.parseProgrammes(input, stale, horizon, eventHandler);
                EpgDao.flushBatch(batch, accesses, write, feedKey, gen2, descriptions, epgStore);
            } catch (Throwable e) {
                try {
                    epgStore.deleteProgrammes(feedKey, "=", gen2);
                } catch (Throwable cleanupFailure) {
                    outcome = ResultKt.createFailure(cleanupFailure);
                }
                Throwable suppressed = Outcome4.exceptionOf(outcome);
                if (suppressed != null) {
                    e.addSuppressed(suppressed);
                }
                throw e;
            }
            // Generation, times and counts are switched in one transaction, which also clears the
            // error and resets mapped to 0 for every source link of this feed.
            write.beginTransaction();
            try {
                write.execSQL("UPDATE epg_feeds SET gen=?,fetched_at=?,checked_at=?,etag=COALESCE(?,etag),last_modified=COALESCE(?,last_modified),programme_count=?,channel_count=?,error=NULL WHERE key=?", new Object[]{
                        gen2, now, now, null, null, counts.programmeCount, counts.channelCount, feedKey});
                write.execSQL("UPDATE epg_source_feeds SET mapped=0 WHERE feed=?", new String[]{feedKey});
                write.setTransactionSuccessful();
            } finally {
                write.endTransaction();
            }
            Object cleanup;
            try {
                // Old-generation rows are removed only after the switch. A failure here is logged
                // with the first 8 characters of the key and does not fail the fetch.
                epgStore.deleteProgrammes(feedKey, "<>", gen2);
                cleanup = outcome;
            } catch (Throwable th) {
                cleanup = ResultKt.createFailure(th);
            }
            Throwable cleanupError = Outcome4.exceptionOf(cleanup);
            if (cleanupError != null) {
                FileLogger.warn("Epg", "previous fetch of feed " + StringsKt.take(feedKey, 8) + " not cleared yet", cleanupError);
            }
            this.result.value = counts;
            // This is still Unit, because outcome is only replaced on the failure path, which
            // rethrows.
            return outcome;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
