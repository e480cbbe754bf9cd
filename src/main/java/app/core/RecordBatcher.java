package app.core;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Buffers streamed records and flushes them in batches of 500.
 */
public final class RecordBatcher implements EpgListener {
    public final HashSet<String> seenIds;
    public final ArrayList pending;
    public final ArrayList<Programme> batch;
    public final SQLiteDatabase db;
    public final String feedUrl;
    public final long importId;
    public final boolean hasProgrammes;
    public final EpgDao epgDao;
    public final long importWindowStart;

    public RecordBatcher(HashSet<String> seenIds, ArrayList pending,
                  ArrayList<Programme> batch, SQLiteDatabase db, String feedUrl,
                  long importId, boolean hasProgrammes, EpgDao epgDao, long importWindowStart) {
        this.seenIds = seenIds;
        this.pending = pending;
        this.batch = batch;
        this.db = db;
        this.feedUrl = feedUrl;
        this.importId = importId;
        this.hasProgrammes = hasProgrammes;
        this.epgDao = epgDao;
        this.importWindowStart = importWindowStart;
    }

    @Override
    public void onProgramme(Programme p) {
        if (p.getStop() <= importWindowStart) return; // past window is dropped before anything is written
        // seenIds.add is true only for a channel's first sighting. A channel already declared
        // through onChannel gets no placeholder row, and one first seen here gets a single row keyed
        // by its own id with an empty normalized title.
        if (seenIds.add(p.getChannelId())) EpgDao.addBatched(pending, batch, db, feedUrl, importId, hasProgrammes, epgDao, p.getChannelId(), "", p.getChannelId());
        batch.add(p);
        // Flushes at 500 buffered programmes. Any remainder under 500 stays in batch after the
        // last record.
        if (batch.size() >= 500) EpgDao.flushBatch(batch, pending, db, feedUrl, importId, hasProgrammes, epgDao);
    }

    @Override
    public void onChannel(String id, List<String> titles) {
        // Marking the id seen first keeps onProgramme from adding a placeholder row for this channel
        // later.
        seenIds.add(id);
        String first = CollectionsKt.firstOrNull(titles);
        // An empty titles list falls back to the id for both the normalized and the display value.
        String norm = EpgParsingUtils.normalizeTitle(first == null ? id : first);
        String display = CollectionsKt.firstOrNull(titles);
        EpgDao.addBatched(pending, batch, db, feedUrl, importId, hasProgrammes, epgDao, id, norm, display == null ? id : display);
        // The first title was written above. The rest become alternates, and titles that normalize
        // to empty are skipped.
        for (String alt : CollectionsKt.drop(titles, 1)) {
            String norm2 = EpgParsingUtils.normalizeTitle(alt);
            if (norm2.length() > 0) EpgDao.addBatched(pending, batch, db, feedUrl, importId, hasProgrammes, epgDao, id, norm2, alt);
        }
    }
}
