/*
 * Coordinates library sources, recording destinations and recording requests across the injected
 * stores. enqueue hands work to the recording store's executor, and isDestinationAvailable checks
 * a destination synchronously. syncChannelCounts rewrites M3U channel rows under a revision check
 * and then notifies library listeners. scheduleRecording validates a request, saves it and arms it
 * while holding a lock shared with other users of LoadStates.lock.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class LibraryCoordinator {
    public final SourceRepository library;
    public final AgentSettings settings;
    public final ChannelAccess channels;
    public final FavoritesStore player;
    public final ViewingHistoryManager history;
    public final CatalogueService catalogue;
    public final RecordingStore storage;
    public final ParentalGate parental;
    public final RecordingProvider recordings;
    public final SynchronizedLazy scheduler;

    public LibraryCoordinator(
        SourceRepository library,
        AgentSettings settings,
        ChannelAccess channels,
        FavoritesStore player,
        ViewingHistoryManager history,
        CatalogueService catalogue,
        RecordingStore storage,
        ParentalGate parental,
        RecordingProvider recordings
    ) {
        // player is the only dependency not checked for null.
        Intrinsics.checkNotNullParameter(library, "library");
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(channels, "channels");
        Intrinsics.checkNotNullParameter(history, "history");
        Intrinsics.checkNotNullParameter(catalogue, "catalogue");
        Intrinsics.checkNotNullParameter(storage, "storage");
        Intrinsics.checkNotNullParameter(parental, "parental");
        Intrinsics.checkNotNullParameter(recordings, "recordings");
        this.library = library;
        this.settings = settings;
        this.channels = channels;
        this.player = player;
        this.history = history;
        this.catalogue = catalogue;
        this.storage = storage;
        this.parental = parental;
        this.recordings = recordings;
        ActionRunner3 runner = new ActionRunner3(7, this);
        this.scheduler = new SynchronizedLazy(runner);
    }

    public final void enqueue(LegacyState advisory) {
        RecordingStore service = storage;
        // Returns immediately; the update on a copy of the store runs later on the store's
        // executor, so callers cannot rely on it having been applied.
        service.executor.execute(() -> service.store.copy().update(new ActionDispatcher3(28, service.store.context, advisory, new StepFlags(6))));
    }

    public final boolean isDestinationAvailable(RecordingDestination destination) {
        Intrinsics.checkNotNullParameter(destination, "destination");
        RecordingStore storage = this.storage;
        // A destination needs a type, a non-blank path and a path of at most 4096 characters;
        // failing any of these gives false before the type is examined.
        if (destination.getType() != null && !StringsKt.isBlank(destination.getPath())
                && destination.getPath().length() <= 4096) {
            MediaSourceType type = destination.getType();
            switch (type) {
                case SMB:
                    // SMB and NFS pass only when the attached share or export exists and its path
                    // equals the destination path, e.g. share "/media" with destination "/media"
                    // passes, while "/media/tv" does not.
                    if (destination.getSmbShare() != null
                            && Intrinsics.areEqual(destination.getSmbShare().getPath(), destination.getPath())) {
                        break;
                    }
                    return false;
                case NFS:
                    if (destination.getNfsExport() != null
                            && Intrinsics.areEqual(destination.getNfsExport().getPath(), destination.getPath())) {
                        break;
                    }
                    return false;
                case DOCUMENT:
                    return storage.hasDocumentAccess(destination.getPath());
                case LOCAL:
                    // A local destination counts as available only if the path exists now and is a
                    // directory.
                    return new File(destination.getPath()).isDirectory();
                default:
                    // Any type not handled above throws instead of returning false.
                    throw new FormattedException(false);
            }
            return true;
        }
        return false;
    }

    public final void syncChannelCounts() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SourceRepository library = this.library;
        LibraryDatabase database = library.getDatabase();
        SQLiteDatabase writableDatabase = database.getWritableDatabase();
        // Only M3U sources are processed; the others are filtered out first.
        List sources = database.getAllSources();
        ArrayList m3uSources = new ArrayList<>();
        ListIterator iterator = sources.listIterator(0);
        while (iterator.hasNext()) {
            Object entry = iterator.next();
            if (((SourceSummary) entry).config.getType() == ServerType.M3U) {
                m3uSources.add(entry);
            }
        }
        int size = m3uSources.size();
        int index = 0;
        while (index < size) {
            Object entry = m3uSources.get(index);
            index++;
            String sourceId = ((SourceSummary) entry).config.getId();
            // The revision is read before any channel data, so the check inside the transaction
            // can detect concurrent changes made after this point.
            String revision = database.getChannelRevision(sourceId);
            Intrinsics.checkNotNull(writableDatabase);
            Set channelIds = LibraryDatabase.loadSourceChannelIds(writableDatabase, sourceId);
            HashSet mergedIds = new HashSet<>();
            Iterator idIterator = channelIds.iterator();
            while (idIterator.hasNext()) {
                Object id = idIterator.next();
                // Selects ids of the form "<sourceId>:m:…"; a source with none of them is skipped
                // without opening a transaction.
                if (StringsKt.startsWith((String) id, sourceId.concat(":m:"), false)) {
                    mergedIds.add(id);
                }
            }
            if (!mergedIds.isEmpty()) {
                Map channelRows = MapsKt.toMap(MediaUtils.loadChannelCache(writableDatabase, database.channelCodec, "source_channels",
                        "source_id=?", new String[]{sourceId}, sourceId, mergedIds,
                        new ChannelRowMapper(database, sourceId)));
                Iterable keys = channelRows.keySet();
                ArrayList existing = new ArrayList<>();
                for (Object key : keys) {
                    String channelId = (String) key;
                    // Keeps the loaded row keys that are also present in the source's current id
                    // set; only these are deleted below.
                    if (channelIds.contains(channelId)) {
                        existing.add(key);
                    }
                }
                writableDatabase.beginTransactionNonExclusive();
                try {
                    // Skips the write when the source's channels changed since the read above.
                    if (Intrinsics.areEqual(database.getChannelRevision(sourceId), revision)) {
                        LibraryDatabase.writeChannels(writableDatabase, sourceId, channelRows);
                        if (!existing.isEmpty()) {
                            // Chunks of 500 keep each DELETE to at most 501 bound arguments: the
                            // source id plus the chunk's ids.
                            ArrayList chunks = (ArrayList) CollectionsKt.chunked(existing, 500);
                            int chunkCount = chunks.size();
                            int chunkIndex = 0;
                            while (chunkIndex < chunkCount) {
                                Object chunkObject = chunks.get(chunkIndex);
                                chunkIndex++;
                                List chunk = (List) chunkObject;
                                // The IN list has one entry per id in the chunk, and the argument
                                // array is the source id followed by the chunk's ids in the same
                                // order.
                                writableDatabase.delete("source_channels",
                                        "source_id=? AND channel_id IN ("
                                        + CollectionsKt.joinToString(chunk, ",", "", "", -1, "...", new DispatchFunction3(22))
                                        + ")", (String[]) CollectionsKt.plus((java.util.Collection) CollectionsKt.listOf(sourceId), (Iterable) chunk).toArray(new String[0]));
                            }
                            String[] args = new String[3];
                            args[0] = sourceId;
                            // A fresh random revision marks the source as changed, so a concurrent
                            // sync holding the old revision skips its own write.
                            String newRevision = args[1] = UUID.randomUUID().toString();
                            args[2] = sourceId;
                            Intrinsics.checkNotNullExpressionValue(newRevision, "toString(...)");
                            // channel_count is recomputed from the rows left in source_channels,
                            // not from the in-memory map, and this runs only when rows were
                            // deleted.
                            writableDatabase.execSQL("UPDATE sources SET channel_count=(SELECT COUNT(*) FROM source_channels WHERE source_id=?), channel_revision=? WHERE id=?",
                                    args);
                        }
                        // The transaction is committed only when the revision matched; otherwise
                        // endTransaction rolls back the uncommitted work.
                        writableDatabase.setTransactionSuccessful();
                    }
                } finally {
                    writableDatabase.endTransaction();
                }
            }
        }
        // Listeners are notified once after all sources are processed, even if nothing was
        // written.
        library.notifyLibraryChanged();
    }

    public final void applyChange(Config config, boolean keepExisting) {
        // Delegates directly to the database with a null second argument and false, passing
        // keepExisting through unchanged.
        library.getDatabase().putSource(config, null, false, keepExisting);
    }

    public final boolean scheduleRecording(TvTask request) {
        RecordingProvider recordings = this.recordings;
        ItemStatus status = request.getStatus();
        ItemStatus pending = ItemStatus.PENDING;
        // A pending reminder is refused up front if its notification channel is off or exact
        // alarms cannot be scheduled, so no record is saved for it.
        if (status == pending && request.getAction() == ReminderKind.REMIND) {
            Context context = recordings.dao.context;
            Intrinsics.checkNotNullExpressionValue(context, "context");
            if (!NotificationSettings.isChannelEnabled(context, "programme_reminders")) {
                return false;
            }
            Context alarmContext = recordings.dao.context;
            Intrinsics.checkNotNullExpressionValue(alarmContext, "context");
            if (!RecordingScheduler2.canScheduleExactAlarms2(alarmContext)) {
                return false;
            }
        }
        // The lookup, the checks and the save happen under one lock, so two requests for the same
        // id cannot both pass the RUNNING check.
        synchronized (LoadStates.lock) {
            TvTask current = recordings.dao.find(request.getId());
            TvTask accepted = null;
            ItemStatus currentStatus = current != null ? current.getStatus() : null;
            ItemStatus running = ItemStatus.RUNNING;
            // A task already stored as RUNNING is never replaced, and the method returns false.
            if (currentStatus != running) {
                TvTask candidate;
                if (request.getStatus() == running) {
                    // A request that itself arrives as RUNNING is stored as a CANCELLED copy
                    // instead.
                    candidate = TvTask.copy(request, null, null, 0L, 0L, ItemStatus.CANCELLED, 0L, null, null, null, null,
                            null, 32703);
                } else {
                    candidate = request;
                }
                RecordingScheduler3 dao = recordings.dao;
                if (candidate.getAction() == ReminderKind.RECORD && candidate.getStatus() == pending) {
                    // Pending recordings longer than eight hours are rejected.
                    if (candidate.getEnd() - candidate.getStart() <= 28800000L) {
                        if (!dao.overlapChecker().isFree(candidate)) {
                            // An overlapping recording is still saved, as FAILED with the
                            // "provider.record.overlap" reason, and the method returns true.
                            accepted = TvTask.copy(candidate, null, null, 0L, 0L, ItemStatus.FAILED, 0L, null,
                                    "provider.record.overlap", null, null, null, 32191);
                        } else {
                            accepted = candidate;
                        }
                    }
                } else {
                    accepted = candidate;
                }
                if (accepted == null) {
                    return false;
                }
                recordings.dao.save(accepted);
                // Any earlier schedule for this request is removed before a new one is armed, so
                // an edited task does not fire twice.
                recordings.dao.unschedule(request);
                if (accepted.getStatus() == pending
                        && accepted.getStart() > ((Number) recordings.clock.call()).longValue()) {
                    recordings.dao.schedule(accepted);
                }
                return true;
            }
        }
        return false;
    }
}
