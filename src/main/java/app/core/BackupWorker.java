/*
 * Acts as a two-argument function whose behavior is picked by caseId, each case casting the held
 * target and both arguments to its own types. Case 0 walks one named backup section and pushes
 * every record it builds into the given converter; case 1 applies an incoming sync record. Cases 4
 * and 5 hand out audio and video packets to a polling client under an acknowledge-and-resend
 * scheme, locking the shared tap object while sequence counters and queues change. The other cases
 * build a billing client, decide channel access, or forward paging and channel lookups to the
 * target.
 */
package app.core;

import kotlin.jdk7.AutoCloseableKt;
import android.content.Context;
import android.content.SharedPreferences;

import bg.orbit.tv.MainActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.collections.MapsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.functions.Function2;

public final class BackupWorker extends ReflectiveFunction implements Function2 {
    /**
     * Chooses the branch of invoke; 0 through 10 have their own cases and any other value falls to
     * the default channel lookup on a LibraryDatabase target.
     */
    public final int caseId;

    public BackupWorker(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind, int caseId) {
        super(arity, receiver, owner, name, signature, flags, kind);
        this.caseId = caseId;
    }

    /**
     * Serves the next video packet for a task id, given the highest sequence the client has
     * acknowledged. An unacknowledged current packet (acknowledged below its sequence) is returned
     * again; otherwise the next queued frame becomes a packet numbered one higher. For example,
     * with current sequence 7, acknowledged 6 returns packet 7 again, while acknowledged 7 polls a
     * frame and returns packet 8. The Pair's second value is null when no frame is waiting.
     */
    private final Object pollVideoTask(Object first, Object second) {
        String taskId = (String) first;
        long acknowledged = ((Number) second).longValue();
        Intrinsics.checkNotNullParameter(taskId, "p0");
        AgentController agentController = (AgentController) this.target;
        agentController.getClass();
        CaptionSession captionSession = agentController.session;
        captionSession.getClass();
        // The video request goes to the command sink before the lock is taken, so it is sent even
        // on calls that then throw.
        captionSession.commandSink.convert(new MediumRequest(TrackType.VIDEO));
        VideoSessionManager videoSessionManager = captionSession.videoTap;
        // The active session, its sequence and its frame queue are read and changed under the
        // manager's monitor, so two polls through this method cannot interleave their sequence
        // updates.
        synchronized (videoSessionManager) {
            SegmentItem segmentItem = videoSessionManager.activeSession;
            if (segmentItem == null) {
                // The message carries the manager's current state, for example complete once the
                // last frame of a finished session was handed out below.
                throw new IllegalStateException(videoSessionManager.state.toString());
            }
            if (!segmentItem.taskId.equals(taskId)) {
                // A poll for any task other than the active one is refused.
                throw new IllegalStateException("video_task_expired");
            }
            // Each accepted poll refreshes the session's activity time from the manager's clock.
            segmentItem.lastActivity = ((Number) videoSessionManager.clock.call()).longValue();
            VideoPacket videoPacket = segmentItem.currentPacket;
            if (videoPacket == null || acknowledged >= videoPacket.sequence) {
                Frame frame = (Frame) segmentItem.frames.poll();
                if (frame == null) {
                    return new Pair(segmentItem, null);
                }
                VideoPacket nextPacket = new VideoPacket(segmentItem.sequence + 1, frame.capturedUs, frame.width, frame.height, frame.bytes);
                segmentItem.sequence++;
                segmentItem.currentPacket = nextPacket;
                // A finished session is closed only after a packet has been produced for it, so
                // its last frame is still returned; later polls then fail at the null-session
                // check above.
                if (segmentItem.finished) {
                    videoSessionManager.state = "complete";
                    videoSessionManager.activeSession = null;
                }
                return new Pair(segmentItem, nextPacket);
            }
            return new Pair(segmentItem, videoPacket);
        }
    }

    /** The same as invoke, under the name the backup writer and reader call. */
    public final Object dispatch(Object first, Object second) {
        return invoke(first, second);
    }

    /**
     * Each case checks its non-null arguments and casts target to the type that case expects, so a
     * worker built with a mismatched target fails with ClassCastException.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        int caseId = this.caseId;
        Object result = null;
        switch (caseId) {
            case 0: {
                final String section = (String) first;
                final Converter converter = (Converter) second;
                Intrinsics.checkNotNullParameter(section, "p0");
                Intrinsics.checkNotNullParameter(converter, "p1");
                final DatabaseRecordReader databaseRecordReader = (DatabaseRecordReader) this.target;
                final Context context = databaseRecordReader.context;
                final LibraryDatabase libraryDatabase = databaseRecordReader.store;
                final ParentalGate parentalGate = databaseRecordReader.parental;
                final EmptySet emptySet = EmptySet.INSTANCE;
                // Sections are matched by string hash and then confirmed with equals, so a
                // colliding name still emits nothing; an unknown section writes no record and
                // returns Unit.
                switch (section.hashCode()) {
                    case -1884274053:
                        if (section.equals("storage")) {
                            ValueSupplier2 supplier = new ValueSupplier2(1);
                            StorageRegistry storageRegistry = new StorageRegistry(0, context, supplier);
                            StorageState state = storageRegistry.getState();
                            // Storage places are written first, then one storage-use record per
                            // media category keyed by the category's enum name.
                            for (Object place : state.getPlaces()) {
                                StoragePlace storagePlace = (StoragePlace) place;
                                converter.convert(DatabaseRecordReader.entryOf("storage-place", storagePlace.getId(), storagePlace));
                            }
                            Iterator usesIterator = state.getUses().entrySet().iterator();
                            while (usesIterator.hasNext()) {
                                Map.Entry entry = (Map.Entry) usesIterator.next();
                                MediaCategory mediaCategory = (MediaCategory) entry.getKey();
                                PlaceRef placeRef = (PlaceRef) entry.getValue();
                                converter.convert(DatabaseRecordReader.entryOf("storage-use", mediaCategory.name(), placeRef));
                            }
                            // Movie folders are read page by page from the offset the previous
                            // page reported; folders whose isStorageOnly is true are left out, and
                            // the loop ends when a page has no next offset.
                            int folderOffset = 0;
                            while (true) {
                                DestinationPage folderPage = MovieLibrary.readFolderPage(new MovieLibrary(context), folderOffset);
                                ArrayList folders = new ArrayList();
                                for (Object item : (Iterable) folderPage.items) {
                                    if (!((MovieFolder) item).isStorageOnly()) {
                                        folders.add(item);
                                    }
                                }
                                Iterator folderIterator = folders.iterator();
                                while (folderIterator.hasNext()) {
                                    MovieFolder movieFolder = (MovieFolder) folderIterator.next();
                                    converter.convert(DatabaseRecordReader.entryOf("film-folder", movieFolder.getId(), movieFolder));
                                }
                                Integer next = folderPage.next;
                                if (next == null) {
                                    break;
                                }
                                folderOffset = next.intValue();
                            }
                        }
                        break;
                    case -1865828127:
                        if (section.equals("playlists")) {
                            int sourceCount = 0;
                            ArrayList sources;
                            do {
                                // Sources are read five per page starting at the count already
                                // seen; a page shorter than five ends the outer loop, so a full
                                // page of five always triggers one more read.
                                sources = LibraryDatabase.listSourcesWithDefaults(libraryDatabase, sourceCount, 5, 12);
                                Iterator sourceIterator = sources.iterator();
                                while (sourceIterator.hasNext()) {
                                    SourceSummary sourceSummary = (SourceSummary) sourceIterator.next();
                                    // Past 100 sources in total the backup fails instead of
                                    // continuing.
                                    if (++sourceCount > 100) {
                                        throw new IllegalArgumentException("Failed requirement.");
                                    }
                                    // exported is what gets written, while sourceConfig keeps the
                                    // unmodified config, so the M3U check and the fetch below
                                    // still see the full options and address.
                                    Config exported = sourceSummary.config;
                                    String sourceId = exported.getId();
                                    ServerType kind = exported.getKind();
                                    Config sourceConfig;
                                    // Only Jellyfin and DLNA sources are rewritten; every other
                                    // kind is written unchanged.
                                    if (kind != ServerType.JELLYFIN && kind != ServerType.DLNA) {
                                        sourceConfig = exported;
                                    } else {
                                        // Device ids are not carried over into the backup
                                        Map options = MapsKt.minus(exported.getOptions(), "deviceId");
                                        sourceConfig = exported;
                                        exported = Config.copy(sourceConfig, null, null, null, null, null, "", null, null, null, null,
                                                null, null, null, null, options, false, 196543);
                                    }
                                    converter.convert(DatabaseRecordReader.entryOf("source", sourceId, exported));
                                    // For a valid M3U source the file at its address is fetched
                                    // with a callback built from the converter, this reader, the
                                    // source summary and a counter box; a file-complete record
                                    // then carries the box's value as parts, followed by the
                                    // source's stored channels.
                                    if (MediaUtils2.isValidM3uSource(sourceConfig)) {
                                        IntBox intBox = new IntBox();
                                        HttpClient.fetch(new UrlRoutingSource(context), sourceConfig.getAddress(), null, 16777216, new ActionTask7(converter, databaseRecordReader, sourceSummary, intBox, 8), 10);
                                        converter.convert(DatabaseRecordReader.entryOf("file-complete", sourceConfig.getId(), MapsKt.mapOf(new Pair("parts", intBox.value))));
                                        int channelOffset = 0;
                                        String revision = null;
                                        ChannelPage sourceEntries;
                                        do {
                                            // Channel pages are read offset by the number of items
                                            // already written, until a page reports hasMore as
                                            // false.
                                            sourceEntries = libraryDatabase.getSourceEntries(channelOffset, sourceConfig.getId());
                                            // The first page's revision is the reference; if a
                                            // later page reports another one the source changed
                                            // mid-read, and the backup stops rather than mixing
                                            // channels from two revisions.
                                            if (revision == null) {
                                                revision = sourceEntries.revision;
                                            }
                                            if (!revision.equals(sourceEntries.revision)) {
                                                throw new IllegalStateException("backup_source_changed");
                                            }
                                            for (Object item : sourceEntries.items) {
                                                Channel channel = (Channel) item;
                                                converter.convert(DatabaseRecordReader.entryOf("file-channel", channel.getId(), channel));
                                            }
                                            channelOffset += sourceEntries.items.size();
                                        } while (sourceEntries.hasMore);
                                    }
                                }
                            } while (sources.size() >= 5);
                        }
                        break;
                    case 110132110:
                        if (section.equals("tasks")) {
                            // The task store is closed through closeFinally on both paths; on
                            // failure the caught throwable is passed in and then rethrown.
                            TaskStore taskStore = ViewHelper.createStorage(context);
                            int taskOffset = 0;
                            try {
                                while (true) {
                                    // Tasks are read 80 at a time, and more than 100000 in total
                                    // aborts the section.
                                    List tasksPage = taskStore.loadTasksPage(taskOffset, 80, null);
                                    Iterator taskIterator = tasksPage.iterator();
                                    while (taskIterator.hasNext()) {
                                        TvTask tvTask = (TvTask) taskIterator.next();
                                        converter.convert(DatabaseRecordReader.entryOf("task", tvTask.getId(), tvTask));
                                    }
                                    int taskCount = tasksPage.size();
                                    taskOffset += taskCount;
                                    if (taskOffset > 100000) {
                                        throw new IllegalArgumentException("Failed requirement.");
                                    }
                                    // A page shorter than 80 marks the end of the tasks; recording
                                    // rules are then paged in 80s under the same 100000 cap, and
                                    // the break leaves the outer loop once they are done, so rules
                                    // always follow all tasks.
                                    if (taskCount < 80) {
                                        int ruleOffset = 0;
                                        int ruleCount;
                                        do {
                                            List rulesPage = taskStore.loadRecordingRulesPage(ruleOffset, 80);
                                            Iterator ruleIterator = rulesPage.iterator();
                                            while (ruleIterator.hasNext()) {
                                                RecordingRule recordingRule = (RecordingRule) ruleIterator.next();
                                                converter.convert(DatabaseRecordReader.entryOf("rule", recordingRule.getId(), recordingRule));
                                            }
                                            ruleCount = rulesPage.size();
                                            ruleOffset += ruleCount;
                                            if (ruleOffset > 100000) {
                                                throw new IllegalArgumentException("Failed requirement.");
                                            }
                                        } while (ruleCount >= 80);
                                        break;
                                    }
                                }
                            } catch (Throwable failure) {
                                AutoCloseableKt.closeFinally(taskStore, failure);
                                throw failure;
                            }
                            AutoCloseableKt.closeFinally(taskStore, null);
                        }
                        break;
                    case 926934164:
                        if (section.equals("history")) {
                            // History is capped at 200 entries: page sizes are min(80, 200 -
                            // offset), so 80, 80, then 40, and any page returning fewer than 80
                            // ends the loop early.
                            int historyOffset = 0;
                            while (historyOffset < 200) {
                                List historyPage = libraryDatabase.getHistoryPage(historyOffset, Math.min(80, 200 - historyOffset));
                                Iterator historyIterator = ((Iterable) historyPage).iterator();
                                while (historyIterator.hasNext()) {
                                    HistoryEntry watchProgress = (HistoryEntry) historyIterator.next();
                                    converter.convert(DatabaseRecordReader.entryOf("history", watchProgress.getId(), watchProgress));
                                }
                                historyOffset += historyPage.size();
                                if (historyPage.size() < 80) {
                                    break;
                                }
                            }
                            // Each remaining table is copied through queryRows with its record
                            // type, table name, column list, a numeric bound and a row mapper.
                            DatabaseRecordReader.queryRows(databaseRecordReader, converter, "media-watch", "media_watch", "id,position,duration,completed,updated", 100000, new MappingFunction(17));
                            DatabaseRecordReader.queryRows(databaseRecordReader, converter, "series-member", "series_members", "series_id,episode_id", 200000, new MappingFunction(18));
                            DatabaseRecordReader.queryRows(databaseRecordReader, converter, "series", "series_entries", "entry", 100000, new RowMapper(databaseRecordReader, 0));
                        }
                        break;
                    case 1175163477:
                        if (section.equals("parental")) {
                            SharedPreferences prefs = parentalGate.prefs;
                            // The PIN hash and salt are exported only when a hash key is present;
                            // a null string value is written as empty instead.
                            if (!prefs.contains("hash")) {
                                prefs = null;
                            }
                            Pair pin;
                            if (prefs != null) {
                                String hash = prefs.getString("hash", "");
                                String salt = prefs.getString("salt", "");
                                pin = new Pair(hash == null ? "" : hash, salt == null ? "" : salt);
                            } else {
                                pin = null;
                            }
                            if (pin != null) {
                                converter.convert(DatabaseRecordReader.entryOf("pin", "pin", MapsKt.mapOf(new Pair("hash", (String) pin.getFirst()), new Pair("salt", (String) pin.getSecond()))));
                            }
                            // Group and source ids are each written as an id-only map keyed by the
                            // id itself.
                            for (Object group : parentalGate.getGroups()) {
                                String groupId = (String) group;
                                converter.convert(DatabaseRecordReader.entryOf("parental-group", groupId, MapsKt.mapOf(new Pair("id", groupId))));
                            }
                            for (Object mediaSource : parentalGate.getMediaSources()) {
                                String mediaSourceId = (String) mediaSource;
                                converter.convert(DatabaseRecordReader.entryOf("parental-source", mediaSourceId, MapsKt.mapOf(new Pair("id", mediaSourceId))));
                            }
                        }
                        break;
                    case 1432626128:
                        if (section.equals("channels")) {
                            DatabaseRecordReader.queryRows(databaseRecordReader, converter, "channel-setting", "channel_settings", "id,name,hidden,rank,epg_id,epg_offset,locked,group_name,player", 100000, new MappingFunction(16));
                            // Favorites come from the viewer preferences' string set; a missing
                            // set or a null return is treated as empty.
                            Iterable favorites = context.getSharedPreferences("viewer", Context.MODE_PRIVATE).getStringSet("favorites", emptySet);
                            for (Object favorite : favorites == null ? emptySet : favorites) {
                                String favoriteId = (String) favorite;
                                Intrinsics.checkNotNull(favoriteId);
                                converter.convert(DatabaseRecordReader.entryOf("favorite", favoriteId, MapsKt.mapOf(new Pair("id", favoriteId))));
                            }
                            for (Object group : new FavoritesStore(context, 1).loadGroups()) {
                                ChannelGroup channelGroup = (ChannelGroup) group;
                                // Each group record is a copy with an empty member set, and its
                                // members follow as separate group-member records that all share
                                // the group's name as id.
                                converter.convert(DatabaseRecordReader.entryOf("group", channelGroup.getName(), ChannelGroup.copy(channelGroup, null, emptySet, 3)));
                                for (Object member : channelGroup.getMembers()) {
                                    String memberId = (String) member;
                                    converter.convert(DatabaseRecordReader.entryOf("group-member", channelGroup.getName(), MapsKt.mapOf(new Pair("id", memberId))));
                                }
                            }
                        }
                        break;
                    case 1434631203:
                        if (section.equals("settings")) {
                            Companion settingsHolder = Companion.INSTANCE;
                            // Every top-level setting becomes its own setting record whose payload
                            // wraps the stored JSON element under value.
                            for (Object item : Companion.getSettings(context).members.entrySet()) {
                                Map.Entry entry = (Map.Entry) item;
                                String settingKey = (String) entry.getKey();
                                JsonElement jsonElement = (JsonElement) entry.getValue();
                                Intrinsics.checkNotNull(settingKey);
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.add("value", jsonElement);
                                converter.convert(new SyncRecord("setting", settingKey, jsonObject));
                            }
                        }
                        break;
                    case 1462661151:
                        if (section.equals("my-list")) {
                            // Watchlist rows are copied first, then bookmarks in pages of 80 until
                            // a short page; a bookmark's id is computeHash of its key rather than
                            // the key itself.
                            DatabaseRecordReader.queryRows(databaseRecordReader, converter, "watchlist", "watchlist", "entry", 100000, new RowMapper(databaseRecordReader, 1));
                            int bookmarkOffset = 0;
                            int bookmarkCount;
                            do {
                                ListBuilder listBookmarks = libraryDatabase.bookmarkStore.listBookmarks(bookmarkOffset, 80);
                                Iterator bookmarkIterator = listBookmarks.iterator();
                                while (bookmarkIterator.hasNext()) {
                                    ProgrammeBookmark programmeBookmark = (ProgrammeBookmark) bookmarkIterator.next();
                                    converter.convert(DatabaseRecordReader.entryOf("bookmark", DatabaseRecordReader.computeHash(programmeBookmark.getKey()), programmeBookmark));
                                }
                                bookmarkCount = listBookmarks.size();
                                bookmarkOffset += bookmarkCount;
                            } while (bookmarkCount >= 80);
                        }
                        break;
                    default:
                        break;
                }
                // Case 0 returns Unit whether or not the section matched; records reach the caller
                // only through the converter.
                return Unit.INSTANCE;
            }
            // Returns whatever the target's applyRecord returns.
            case 1: {
                String recordKey = (String) first;
                SyncRecord syncRecord = (SyncRecord) second;
                Intrinsics.checkNotNullParameter(recordKey, "p0");
                Intrinsics.checkNotNullParameter(syncRecord, "p1");
                return ((SyncApplier) this.target).applyRecord(recordKey, syncRecord);
            }
            case 2: {
                String subtitleKey = (String) first;
                StreamSubtitle streamSubtitle = (StreamSubtitle) second;
                Intrinsics.checkNotNullParameter(subtitleKey, "p0");
                Intrinsics.checkNotNullParameter(streamSubtitle, "p1");
                MainActivity activity = (MainActivity) this.target;
                LinkedHashSet preserveKeys = MainActivity.preserveKeys;
                activity.applySubtitle(subtitleKey, streamSubtitle);
                return Unit.INSTANCE;
            }
            case 3: {
                // Builds a player for a resolved stream (HlsSourceFactory.player).
                Context context = (Context) first;
                ResolvedStream resolvedStream = (ResolvedStream) second;
                Intrinsics.checkNotNullParameter(context, "p0");
                Intrinsics.checkNotNullParameter(resolvedStream, "p1");
                return ((HlsSourceFactory) this.target).player(context, resolvedStream);
            }
            // Serves the next audio packet for a stream id; the second argument is the highest
            // packet sequence the client has acknowledged.
            case 4: {
                String taskId = (String) first;
                long acknowledged = ((Number) second).longValue();
                Intrinsics.checkNotNullParameter(taskId, "p0");
                AgentController agentController = (AgentController) this.target;
                agentController.getClass();
                CaptionSession captionSession = agentController.session;
                captionSession.getClass();
                // The audio request is sent before locking, even when the poll then fails.
                captionSession.commandSink.convert(new MediumRequest(TrackType.AUDIO));
                PlaybackStateTracker playbackStateTracker = captionSession.audioTap;
                synchronized (playbackStateTracker) {
                    // No valid entry, or one whose streamId differs from the requested id, ends at
                    // the audio_task_expired exception below.
                    AudioTapStream streamSession = playbackStateTracker.getValidEntry();
                    if (streamSession != null) {
                        if (!streamSession.streamId.equals(taskId)) {
                            streamSession = null;
                        }
                        if (streamSession != null) {
                            streamSession.lastActivity = ((Number) playbackStateTracker.clock.call()).longValue();
                            Packet packet = streamSession.callbacks;
                            if (packet != null) {
                                // An unacknowledged last packet is resent as is: with packet 5
                                // outstanding, acknowledged 4 returns packet 5 again.
                                Packet pendingPacket = packet.sequence > acknowledged ? packet : null;
                                if (pendingPacket != null) {
                                    return new Pair(streamSession, pendingPacket);
                                }
                            }
                            // Otherwise the client must have acknowledged exactly the latest
                            // sequence held in elapsedTime; acknowledged 5 with elapsedTime 5 goes
                            // on to build packet 6, while 6 throws.
                            if (acknowledged != streamSession.elapsedTime) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            AudioChunk audioChunk = (AudioChunk) streamSession.pendingEvents.poll();
                            if (audioChunk == null) {
                                return new Pair(streamSession, null);
                            }
                            // Each chunk taken from the queue lowers errorCount by its byte length
                            // and retryCount by one.
                            streamSession.errorCount.addAndGet(-audioChunk.data.length);
                            streamSession.retryCount.decrementAndGet();
                            ArrayList chunks = new ArrayList();
                            chunks.add(audioChunk);
                            int length = audioChunk.data.length;
                            // durationUs holds the end time of the merged audio, not its length:
                            // the start plus duration of the last chunk taken.
                            long durationUs = audioChunk.durationUs() + audioChunk.timeUs;
                            // Merge following chunks of the same format that continue without a gap
                            while (length < 1048576 && durationUs - audioChunk.timeUs < 1000000) {
                                AudioChunk nextChunk = (AudioChunk) streamSession.pendingEvents.peek();
                                // The next chunk must match rate, channels and encoding and start
                                // within 2000 µs of the current end; a chunk ending at 20000 µs
                                // followed by one at 20500 µs is merged. The final poll removes
                                // the chunk that peek returned.
                                if (nextChunk == null || nextChunk.sampleRate != audioChunk.sampleRate || nextChunk.channels != audioChunk.channels || nextChunk.encoding != audioChunk.encoding || Math.abs(nextChunk.timeUs - durationUs) > 2000 || (AudioChunk) streamSession.pendingEvents.poll() == null) {
                                    break;
                                }
                                streamSession.errorCount.addAndGet(-nextChunk.data.length);
                                streamSession.retryCount.decrementAndGet();
                                chunks.add(nextChunk);
                                length += nextChunk.data.length;
                                durationUs = nextChunk.timeUs + nextChunk.durationUs();
                            }
                            // 44-byte WAV header followed by the merged PCM data
                            int totalSize = length + 44;
                            // The buffer is sized for header plus data exactly, and the RIFF size
                            // field is that total minus the 8 bytes of the RIFF tag and size
                            // field.
                            ByteBuffer order = ByteBuffer.allocate(totalSize).order(ByteOrder.LITTLE_ENDIAN);
                            Charset charset = Charsets.UTF_8;
                            byte[] bytes = "RIFF".getBytes(charset);
                            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                            ByteBuffer put = order.put(bytes);
                            ByteBuffer putInt = put.putInt(totalSize - 8);
                            byte[] bytes2 = "WAVEfmt ".getBytes(charset);
                            Intrinsics.checkNotNullExpressionValue(bytes2, "getBytes(...)");
                            // Encoding 4 gets WAV format tag 3 with 4 bytes per sample, any other
                            // encoding tag 1 with 2 bytes; for 48000 Hz stereo at 2 bytes, byte
                            // rate is 48000*2*2 = 192000, block align 4 and bits per sample 16.
                            // Only the first chunk's format is used, which the merge rules keep
                            // valid for every merged chunk.
                            ByteBuffer put2 = putInt.put(bytes2).putInt(16).putShort(audioChunk.encoding != 4 ? (short) 1 : (short) 3).putShort((short) audioChunk.channels).putInt(audioChunk.sampleRate).putInt(audioChunk.sampleRate * audioChunk.channels * (audioChunk.encoding == 4 ? 4 : 2)).putShort((short) (audioChunk.channels * (audioChunk.encoding == 4 ? 4 : 2))).putShort((short) ((audioChunk.encoding == 4 ? 4 : 2) * 8));
                            byte[] bytes3 = "data".getBytes(charset);
                            Intrinsics.checkNotNullExpressionValue(bytes3, "getBytes(...)");
                            put2.put(bytes3).putInt(length);
                            Iterator chunkIterator = chunks.iterator();
                            while (chunkIterator.hasNext()) {
                                order.put(((AudioChunk) chunkIterator.next()).data);
                            }
                            // The sequence advances only when a new packet is built, and that
                            // packet is kept as the last one so it can be resent until
                            // acknowledged.
                            streamSession.elapsedTime++;
                            byte[] array = order.array();
                            Intrinsics.checkNotNullExpressionValue(array, "array(...)");
                            // The packet starts at the first chunk's time and ends at the merged
                            // end time.
                            Packet nextPacket = new Packet(streamSession.elapsedTime, audioChunk.timeUs, durationUs, array);
                            streamSession.callbacks = nextPacket;
                            return new Pair(streamSession, nextPacket);
                        }
                    }
                    throw new IllegalStateException("audio_task_expired");
                }
            }
            case 5:
                return pollVideoTask(first, second);
            // Builds a billing client from the purchase-update handler and a new pending-purchases
            // helper; an overrides client is chosen when the config reports billing overrides
            // enabled.
            case 6: {
                Context context = (Context) first;
                PurchaseUpdateHandler purchaseUpdateHandler = (PurchaseUpdateHandler) second;
                Intrinsics.checkNotNullParameter(context, "p0");
                Intrinsics.checkNotNullParameter(purchaseUpdateHandler, "p1");
                ((BillingClientFactory) this.target).getClass();
                BillingClientConfig billingClientConfig = new BillingClientConfig(context);
                billingClientConfig.connection = purchaseUpdateHandler;
                billingClientConfig.listener = new MediaCodecHelper(13);
                if (((PurchaseUpdateHandler) billingClientConfig.connection) == null) {
                    throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
                }
                if (((MediaCodecHelper) billingClientConfig.listener) == null) {
                    throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
                }
                ((MediaCodecHelper) billingClientConfig.listener).getClass();
                DefaultBillingClient billingClient;
                if (((PurchaseUpdateHandler) billingClientConfig.connection) != null) {
                    MediaCodecHelper pendingPurchases = (MediaCodecHelper) billingClientConfig.listener;
                    PurchaseUpdateHandler updateHandler = (PurchaseUpdateHandler) billingClientConfig.connection;
                    billingClient = billingClientConfig.isBillingOverridesEnabled() ? new OverridesBillingClient(pendingPurchases, context, updateHandler, billingClientConfig) : new DefaultBillingClient(pendingPurchases, context, updateHandler, billingClientConfig);
                } else {
                    MediaCodecHelper pendingPurchases = (MediaCodecHelper) billingClientConfig.listener;
                    billingClient = billingClientConfig.isBillingOverridesEnabled() ? new OverridesBillingClient(pendingPurchases, context, billingClientConfig) : new DefaultBillingClient(pendingPurchases, context, billingClientConfig);
                }
                return billingClient;
            }
            // Returns null when the task has no matching entry, DENIED when the holder's audience
            // gets a blocked decision, and ALLOWED otherwise; with no decision for that audience a
            // VIEWER decision is tried, and null is returned if that is missing too.
            case 7: {
                final TvTask tvTask = (TvTask) first;
                final RequestAudience audience = (RequestAudience) second;
                Intrinsics.checkNotNullParameter(tvTask, "p0");
                Intrinsics.checkNotNullParameter(audience, "p1");
                ChannelAccess playlistLibraryEditor = (ChannelAccess) this.target;
                playlistLibraryEditor.getClass();
                LibraryDatabase libraryDatabase = playlistLibraryEditor.library.getDatabase();
                PinStatus status = playlistLibraryEditor.parental.getStatus();
                Intrinsics.checkNotNullParameter(libraryDatabase, "store");
                ChannelTaskHolder channelTaskHolder = ChannelAccess.resolveHolder(libraryDatabase, status, tvTask, audience);
                RowSelection rowSelection = channelTaskHolder.findEntry(tvTask);
                if (rowSelection != null) {
                    ErrorCauseKind allowed = ErrorCauseKind.ALLOWED;
                    ChannelAccessPolicy accessPolicy = (ChannelAccessPolicy) channelTaskHolder.filter;
                    AccessResult accessDecision = accessPolicy.resolveAccess(rowSelection, (RequestAudience) channelTaskHolder.lookup);
                    if (accessDecision == null) {
                        if (accessPolicy.resolveAccess(rowSelection, RequestAudience.VIEWER) == null) {
                            return result;
                        }
                    } else if (accessDecision.blocked) {
                        return ErrorCauseKind.DENIED;
                    }
                    result = allowed;
                }
                return result;
            }
            // Looks up one channel by source id and channel id through the gate's provider
            // database.
            case 8: {
                String sourceId = (String) first;
                String channelId = (String) second;
                Intrinsics.checkNotNullParameter(sourceId, "p0");
                Intrinsics.checkNotNullParameter(channelId, "p1");
                ChannelGate channelGate = (ChannelGate) this.target;
                channelGate.getClass();
                return channelGate.provider.getDatabase().getChannel(sourceId, channelId);
            }
            // Returns one page of recording rules from the target's store, using the two numbers
            // as offset and limit.
            case 9: {
                int offset = ((Number) first).intValue();
                int limit = ((Number) second).intValue();
                return ((RecordingScheduler3) this.target).getStore().loadRecordingRulesPage(offset, limit);
            }
            // Returns one page of bookmarks, with the two numbers as offset and limit.
            case 10: {
                int offset = ((Number) first).intValue();
                int limit = ((Number) second).intValue();
                return ((BookmarkStore) this.target).listBookmarks(offset, limit);
            }
            // Any caseId outside 0 to 10 lands here and performs a direct channel lookup on a
            // LibraryDatabase target.
            default: {
                String sourceId = (String) first;
                String channelId = (String) second;
                Intrinsics.checkNotNullParameter(sourceId, "p0");
                Intrinsics.checkNotNullParameter(channelId, "p1");
                return ((LibraryDatabase) this.target).getChannel(sourceId, channelId);
            }
        }
    }
}
