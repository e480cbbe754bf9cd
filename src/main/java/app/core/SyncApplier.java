/*
 * Applies a parsed sync document to the local library and counts the outcome. encodeRecords walks
 * the document's sections, turns each entry into a SyncRecord tagged with a category, and passes
 * it to applyCounted. applyCounted skips categories not in the enabled set, calls applyRecord, and
 * adds each result to the applied, incompatible or failed tally. applyRecord dispatches on the
 * (category, type) pair to stores reached through `doors`. Playlist uploads hold state across
 * calls in `playlists` and `resolvedSources`, so a source record must come before its parts, its
 * completion record and its channels.
 */
package app.core;

import kotlin.enums.EnumEntries;
import kotlin.collections.SetsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Base64;

import java.io.Closeable;
import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * Holds per-run state in three maps that fill up as records are applied. Only close() empties any
 * of them, and it empties only `playlists`. It is Closeable because uploads still pending keep a
 * PlaylistSink open until close() runs.
 */
public final class SyncApplier implements Closeable {

    public static final EncryptedDocumentReader CONVERTER = new EncryptedDocumentReader();
    /**
     * Maps each category name to the set of record types listed for it. applyRecord checks only
     * the category against this table; a type that no branch handles falls through to
     * INCOMPATIBLE.
     */
    public static final Object CATEGORY_TABLES;
    /**
     * The category keys in the order the static block inserts them. applyRecord returns
     * INCOMPATIBLE for any category not in this list.
     */
    public static final List CATEGORY_NAMES;
    /**
     * Between 1 and 80 letters, digits or hyphens. Task ids must match it. Unlike the sink-id
     * pattern in the file-complete branch, it does not allow underscores.
     */
    public static final Regex SAFE_NAME_PATTERN;
    /**
     * Between 8 and 64 letters, digits or hyphens. Recording rule ids must match it.
     */
    public static final Regex ID_PATTERN;

    /**
     * Coordinator that every applied record writes through: sources, channels, history, catalogue,
     * storage, parental and recordings.
     */
    public final LibraryCoordinator doors;
    /**
     * Shared deserialiser that turns record payloads into the model types each branch of
     * applyRecord expects.
     */
    public final Codec codec;
    /**
     * Source id to Pair(Config, PlaylistSink) for M3U uploads that have started but not completed.
     * A "source" record adds an entry and a "file-complete" record removes it. At most 100 entries
     * may be pending. Entries still here when encodeRecords finishes add to the failed count, and
     * close() closes their sinks.
     */
    public final LinkedHashMap playlists;
    /**
     * Source id to the stored Config of an M3U source whose playlist is in place. Filled when
     * encodeRecords keeps an existing file or when a file-complete record succeeds. file-channel
     * records are applied only against entries found here.
     */
    public final LinkedHashMap resolvedSources;
    /**
     * Incoming storage place id to the id the registry actually stored. storage-place records fill
     * it, and storage-use and film-folder records read it to remap references.
     */
    public final LinkedHashMap storageNames;

    public SyncApplier(LibraryCoordinator doors) {
        this.doors = doors;
        this.codec = SourceResolver.gsonInstance;
        this.playlists = new LinkedHashMap();
        this.resolvedSources = new LinkedHashMap();
        this.storageNames = new LinkedHashMap();
    }

    /**
     * Applies each section of root in a fixed order and returns the three tallies: sources with
     * their parts and channels, then viewer settings, then the hashed record lists, then parental
     * data, then the logo folder. `records` is the set of enabled category names. Most per-entry
     * errors are caught and counted as failures. The NoSuchAlgorithmException comes from the
     * SHA-256 lookup used for record keys.
     */
    public final ApplyResult encodeRecords(Set records, JsonObject root) throws NoSuchAlgorithmException {
        LibraryCoordinator cp = this.doors;
        // The counters are mutable boxes so that the static helpers applyCounted and flushFilePart
        // can increment the same tallies this method returns.
        IntBox applied = new IntBox();
        IntBox incompatible = new IntBox();
        IntBox failed = new IntBox();

        // The sources section is gated here as well as in applyCounted, because the branch for M3U
        // sources without parts writes through cp.applyChange directly and never passes through
        // the enabled check.
        if (records.contains("playlists")) {
            ValueList sourceArray = root.getAsJsonArray("sources");
            if (sourceArray != null) {
                ArrayList arr = sourceArray.elements;
                int size = arr.size();
                for (int i = 0; i < size; i++) {
                    JsonElement sourceElement = (JsonElement) arr.get(i);
                    // Each source is handled inside its own try. A failure anywhere in it
                    // (parsing, a missing stored row, an oversized part) adds one to failed and
                    // moves on to the next source. Records already applied for that source stay
                    // applied.
                    try {
                        JsonObject element = sourceElement.getAsJsonObject();
                        String jsonStr = element.get("config").toString();
                        Config config = SourceResolver.parseSource(jsonStr);
                        // An M3U source that has a fileParts member takes the else branch instead,
                        // so that it opens a sink for the parts that follow.
                        if (MediaUtils2.isValidM3uSource(config) && !element.members.containsKey("fileParts")) {
                            // Without uploaded parts, keep the playlist file already stored for this source
                            String id = config.getId();
                            Config existing = cp.library.getDatabase().getSource(id);
                            // A stored source that is not itself a valid M3U source is ignored, so
                            // its address is never carried over.
                            if (existing != null && !MediaUtils2.isValidM3uSource(existing)) {
                                existing = null;
                            }
                            Config merged;
                            if (existing != null) {
                                // Takes the incoming config but keeps the stored source's address,
                                // so the playlist file already on disk stays in use. With no
                                // stored source, the incoming config is applied unchanged.
                                merged = Config.copy(config, null, null, existing.getAddress(), null, null, null, null,
                                        null, null, null, null, null, null, null, null, false, 262135);
                            } else {
                                merged = config;
                            }
                            cp.applyChange(merged, true);
                            String id3 = config.getId();
                            String id4 = config.getId();
                            // The source is read back after the write, so resolvedSources holds
                            // the stored form. If no row is found, the exception fails this whole
                            // source, including its channels.
                            Config stored = cp.library.getDatabase().getSource(id4);
                            if (stored == null) {
                                throw new IllegalArgumentException("Required value was null.");
                            }
                            this.resolvedSources.put(id3, stored);
                            // Counted here directly, because this write did not go through
                            // applyCounted.
                            applied.value++;
                        } else {
                            String id = config.getId();
                            // The source is re-serialised into a "source" record. applyRecord
                            // applies a non-M3U source at once, or opens a PlaylistSink for an M3U
                            // source whose parts follow below.
                            JsonObject payload = SourceResolver.gsonInstance.toJsonTree(config).getAsJsonObject();
                            applyCounted(records, this, applied, incompatible, failed, "playlists", new SyncRecord("source", id, payload));
                        }

                        ValueList filePartsArray = element.getAsJsonArray("fileParts");
                        if (filePartsArray != null) {
                            // Parts are re-chunked into 32 KiB "file-part" records
                            byte[] buffer = new byte[32768];
                            // partsOffset is how many bytes the buffer currently holds. partNumber
                            // counts flushed chunks; it supplies each file-part's index and the
                            // total sent in file-complete.
                            IntBox partsOffset = new IntBox();
                            IntBox partNumber = new IntBox();
                            ArrayList parts = filePartsArray.elements;
                            int partsSize = parts.size();
                            for (int j = 0; j < partsSize; j++) {
                                JsonElement element2 = (JsonElement) parts.get(j);
                                // The length is checked before decoding, so an oversized element
                                // fails the source without being decoded.
                                if (element2.getAsString().length() > 43692) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                                // The MIME decoder accepts base64 text that contains line breaks.
                                byte[] rawPart = Base64.getMimeDecoder().decode(element2.getAsString());
                                int endExclusive;
                                // Chunk boundaries do not depend on where incoming parts end.
                                // Example: the buffer holds 30000 bytes and a part decodes to
                                // 5000. The first pass copies min(2768, 5000) = 2768 bytes, the
                                // buffer reaches 32768 and is flushed back to 0. The second pass
                                // copies the remaining 2232 bytes from offset 2768.
                                for (int offset = 0; offset < rawPart.length; offset = endExclusive) {
                                    int bytesToCopy = Math.min(32768 - partsOffset.value, rawPart.length - offset);
                                    int start = partsOffset.value;
                                    endExclusive = offset + bytesToCopy;
                                    // The arguments are (source, destination, destinationOffset,
                                    // startIndex, endIndex). Bytes [offset, endExclusive) of the
                                    // part land at the buffer's current fill level.
                                    ArraysKt.copyInto(rawPart, buffer, start, offset, endExclusive);
                                    if ((partsOffset.value += bytesToCopy) == 32768) {
                                        flushFilePart(buffer, partsOffset, config, partNumber, records, this, applied, incompatible, failed);
                                    }
                                }
                                // Each decoded part is zeroed once all its bytes have been copied
                                // into the buffer.
                                Arrays.fill(rawPart, (byte) 0);
                            }
                            // Sends the last, partly filled chunk. If every part decoded to zero
                            // bytes, nothing is flushed and partNumber stays 0.
                            if (partsOffset.value > 0) {
                                flushFilePart(buffer, partsOffset, config, partNumber, records, this, applied, incompatible, failed);
                            }
                            // The buffer is zeroed once the last chunk has been sent.
                            Arrays.fill(buffer, (byte) 0);
                            String id = config.getId();
                            Map partsMap = MapsKt.mapOf(new Pair("parts", partNumber.value));
                            JsonObject partsCount = SourceResolver.gsonInstance.toJsonTree(partsMap).getAsJsonObject();
                            // Closes the upload with the number of chunks sent. applyRecord
                            // compares this number against the sink's own part count before it
                            // finalises the file.
                            applyCounted(records, this, applied, incompatible, failed, "playlists", new SyncRecord("file-complete", id, partsCount));
                        }

                        // Channel records are sent only for M3U sources, and only after parts and
                        // completion. file-channel needs the resolvedSources entry set by the
                        // no-parts branch above or by a successful file-complete.
                        if (MediaUtils2.isValidM3uSource(config)) {
                            ValueList channels = element.getAsJsonArray("channels");
                            if (channels != null) {
                                ArrayList channelArray = channels.elements;
                                int channelsSize = channelArray.size();
                                for (int j = 0; j < channelsSize; j++) {
                                    JsonElement chElement = (JsonElement) channelArray.get(j);
                                    // The channel's "id" field becomes the record key. If reading
                                    // it throws, the remaining channels of this source are skipped
                                    // and one failure is counted.
                                    String id2 = chElement.getAsJsonObject().get("id").getAsString();
                                    JsonObject chPayload = chElement.getAsJsonObject();
                                    applyCounted(records, this, applied, incompatible, failed, "playlists", new SyncRecord("file-channel", id2, chPayload));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // An interrupted thread turns into a CancellationException, so a cancelled
                        // run stops instead of counting every remaining source as failed.
                        // isInterrupted leaves the interrupt flag set.
                        if (Thread.currentThread().isInterrupted()) {
                            throw new CancellationException();
                        }
                        failed.value++;
                    }
                }
            }
        }

        // Each member of the viewer object becomes one of three record kinds, chosen by its key
        // and the shape of its value.
        JsonObject viewerMap = root.getAsJsonObject("viewer");
        if (viewerMap != null) {
            for (Object item : viewerMap.members.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                String key = (String) entry.getKey();
                JsonElement value = (JsonElement) entry.getValue();
                // These two keys go to the storage category as earlier-setting records, but only
                // when their value is a primitive. A non-primitive value for either key falls
                // through to an ordinary setting.
                if (ArraysKt.toSet(new String[]{"timeshift_storage", "recording_root"}).contains(key) && value instanceof JsonPrimitive) {
                    JsonObject storagePayload = new JsonObject();
                    storagePayload.add("value", value);
                    applyCounted(records, this, applied, incompatible, failed, "storage", new SyncRecord("earlier-setting", key, storagePayload));
                    continue;
                }

                // A favorites array becomes one favorite record per element, keyed by the
                // element's string. A favorites value that is not an array is stored as an
                // ordinary setting.
                if (Intrinsics.areEqual(key, "favorites") && value instanceof ValueList) {
                    ArrayList favoritesArray = value.getAsJsonArray().elements;
                    int favsSize = favoritesArray.size();
                    for (int j = 0; j < favsSize; j++) {
                        JsonElement favElement = (JsonElement) favoritesArray.get(j);
                        String favId = favElement.getAsString();
                        Map favMap = CommonUtils.mapOf("id", favElement.getAsString());
                        JsonObject favPayload = SourceResolver.gsonInstance.toJsonTree(favMap).getAsJsonObject();
                        applyCounted(records, this, applied, incompatible, failed, "channels", new SyncRecord("favorite", favId, favPayload));
                    }
                    continue;
                }

                // Any other member is wrapped as {"value": ...} and sent as a setting keyed by the
                // member name. applyRecord re-wraps it under that key.
                JsonObject settingPayload = new JsonObject();
                settingPayload.add("value", value);
                applyCounted(records, this, applied, incompatible, failed, "settings", new SyncRecord("setting", key, settingPayload));
            }
        }

        // Document key -> (category, record type); record keys are SHA-256 hashes of the JSON entry
        Map recordTypes = MapsKt.mapOf(
                new Pair("channels", new Pair("channels", "channel-setting")),
                new Pair("history", new Pair("history", "history")),
                new Pair("watchlist", new Pair("my-list", "watchlist")),
                new Pair("programmeBookmarks", new Pair("my-list", "bookmark")),
                new Pair("mediaWatch", new Pair("history", "media-watch")),
                new Pair("seriesMembers", new Pair("history", "series-member")),
                new Pair("seriesEntries", new Pair("history", "series")));
        // mapOf keeps insertion order, so these sections are applied in the order listed, each
        // entry under the mapped category and type.
        for (Object item : recordTypes.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String valueKey = (String) entry.getKey();
            Pair target = (Pair) entry.getValue();
            ValueList list = root.getAsJsonArray(valueKey);
            if (list != null) {
                ArrayList entries = list.elements;
                int size3 = entries.size();
                for (int j = 0; j < size3; j++) {
                    JsonElement element3 = (JsonElement) entries.get(j);
                    String category = (String) target.getFirst();
                    String valueType = (String) target.getSecond();
                    // A new digest is made for each entry. Entries whose serialised JSON text is
                    // identical get the same key. A SHA-256 digest is always 32 bytes.
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    String jsonStr = SourceResolver.gsonInstance.toJson(element3);
                    byte[] bytes = jsonStr.getBytes(Charsets.UTF_8);
                    byte[] hashed = digest.digest(bytes);
                    // The digest bytes are joined with empty separator, prefix and postfix and no
                    // limit (-1). The supplied function renders each byte.
                    String encoded = ArraysKt.joinToString(hashed, "", "", "", -1, "...", new DispatchFunction3(15));
                    // This conversion runs outside applyCounted's try, so anything it throws
                    // leaves encodeRecords itself.
                    JsonObject recordPayload = element3.getAsJsonObject();
                    applyCounted(records, this, applied, incompatible, failed, category, new SyncRecord(valueType, encoded, recordPayload));
                }
            }
        }

        JsonObject parentalMap = root.getAsJsonObject("parental");
        if (parentalMap != null) {
            // A pin record is sent only when both hash and salt are present. Its payload is the
            // whole parental object, and applyRecord reads just those two members from it.
            boolean hasHashSalt = parentalMap.members.containsKey("hash") && parentalMap.members.containsKey("salt");
            if (hasHashSalt) {
                applyCounted(records, this, applied, incompatible, failed, "parental", new SyncRecord("pin", "pin", parentalMap));
            }
            // Each group id becomes a parental-group record keyed by that id. applyRecord limits
            // it to 1..512 characters.
            ValueList groups = parentalMap.getAsJsonArray("groups");
            if (groups != null) {
                ArrayList groupArr = groups.elements;
                int groupsSize = groupArr.size();
                for (int j = 0; j < groupsSize; j++) {
                    JsonElement element4 = (JsonElement) groupArr.get(j);
                    String groupId = element4.getAsString();
                    Map groupMap = CommonUtils.mapOf("id", element4.getAsString());
                    JsonObject groupPayload = SourceResolver.gsonInstance.toJsonTree(groupMap).getAsJsonObject();
                    applyCounted(records, this, applied, incompatible, failed, "parental", new SyncRecord("parental-group", groupId, groupPayload));
                }
            }

            // Each media source id becomes a parental-source record. applyRecord holds it to a
            // tighter limit of 1..80 characters.
            ValueList sources = parentalMap.getAsJsonArray("media_sources");
            if (sources != null) {
                ArrayList sourceArr = sources.elements;
                int sourcesSize = sourceArr.size();
                for (int j = 0; j < sourcesSize; j++) {
                    JsonElement element5 = (JsonElement) sourceArr.get(j);
                    String sourceId = element5.getAsString();
                    Map sourceMap = CommonUtils.mapOf("id", element5.getAsString());
                    JsonObject sourcePayload = SourceResolver.gsonInstance.toJsonTree(sourceMap).getAsJsonObject();
                    applyCounted(records, this, applied, incompatible, failed, "parental", new SyncRecord("parental-source", sourceId, sourcePayload));
                }
            }
        }

        // Sent only when logoFolder is an object. applyRecord reads the folder from its "folder"
        // member.
        JsonElement logoElement = root.get("logoFolder");
        if (logoElement instanceof JsonObject) {
            JsonObject logoPayload = logoElement.getAsJsonObject();
            applyCounted(records, this, applied, incompatible, failed, "storage", new SyncRecord("logo-folder", "logo", logoPayload));
        }

        // Playlist uploads that never completed count as failures
        failed.value = this.playlists.size() + failed.value;

        return new ApplyResult(applied.value, incompatible.value, failed.value);
    }

    @Override
    public final void close() {
        // Closes every sink still pending and forgets it. Once this runs, those uploads can no
        // longer be completed by later records.
        LinkedHashMap map = this.playlists;
        for (Object element : map.values()) {
            ((PlaylistSink) ((Pair) element).getSecond()).close();
        }

        map.clear();
    }

    /**
     * Applies a single record. It returns YES when the record was applied. It returns INCOMPATIBLE
     * when the record cannot be used here: wrong version, unknown category or type, unknown kind,
     * missing prerequisite, or unavailable destination. It throws IllegalArgumentException or
     * IllegalStateException on a malformed payload, which applyCounted counts as failed.
     */
    public final Compatibility applyRecord(String category, SyncRecord record) {
        // Only version 1 records in a known category are considered at all.
        if (record.getVersion() == 1 && CATEGORY_NAMES.contains(category)) {
            Pair pair = new Pair(category, record.getType());
            if (pair.equals(new Pair("playlists", "source"))) {
                JsonElement kindElement = record.getPayload().get("kind");
                String kindStr = kindElement != null ? kindElement.getAsString() : null;
                // A source with no kind counts as "M3U". Any kind must match a ServerType constant
                // name, or the record is INCOMPATIBLE.
                if (kindStr == null) {
                    kindStr = "M3U";
                }
                EnumEntries sourceKinds = ServerType.getEntries();
                ArrayList knownKinds = new ArrayList(CollectionsKt.collectionSizeOrDefault(sourceKinds, 10));
                Iterator knownIterator = sourceKinds.iterator();
                while (knownIterator.hasNext()) {
                    ServerType entry = (ServerType) knownIterator.next();
                    knownKinds.add(entry.name());
                }

                if (!knownKinds.contains(kindStr)) {
                    return Compatibility.INCOMPATIBLE;
                }

                String jsonStr = record.getPayload().toString();
                Config source = SourceResolver.parseSource(jsonStr);
                // The record key must equal the id inside the payload.
                if (!Intrinsics.areEqual(source.getId(), record.getKey())) {
                    throw new IllegalArgumentException("Failed requirement.");
                }

                if (MediaUtils2.isValidM3uSource(source)) {
                    // The cap of 100 pending uploads is checked before any pending entry with the
                    // same id is removed. At the cap, even a re-sent source fails.
                    if (this.playlists.size() >= 100) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }

                    // A re-sent source replaces the pending upload for its id and closes the old
                    // sink, so earlier parts are dropped.
                    Pair previous = (Pair) this.playlists.remove(source.getId());
                    if (previous != null) {
                        PlaylistSink previousSink = (PlaylistSink) previous.getSecond();
                        if (previousSink != null) {
                            previousSink.close();
                        }
                    }

                    String id = source.getId();
                    SourceRepository repo = this.doors.library;
                    ImportFileStore hub = new ImportFileStore(repo.context, 1);
                    this.playlists.put(id, new Pair(source, new PlaylistSink(hub)));
                } else {
                    // A non-M3U source needs no file, so it is applied immediately.
                    this.doors.applyChange(source, false);
                }
            } else if (pair.equals(new Pair("playlists", "file-part"))) {
                // Parts for a source with no pending upload are INCOMPATIBLE rather than failed.
                Pair entry = (Pair) this.playlists.get(record.getKey());
                PlaylistSink sink;
                if (entry == null || (sink = (PlaylistSink) entry.getSecond()) == null) {
                    return Compatibility.INCOMPATIBLE;
                }

                String b64Bytes = record.getPayload().get("bytes").getAsString();
                if (b64Bytes.length() > 43692) {
                    throw new IllegalArgumentException("Failed requirement.");
                }

                byte[] rawBytes = Base64.getMimeDecoder().decode(b64Bytes);

                try {
                    // The payload's index goes to writePart with the decoded bytes. The finally
                    // zeroes the bytes even when reading the index or writing throws.
                    int partNumber = record.getPayload().get("index").getAsInt();
                    sink.writePart(partNumber, rawBytes);
                } finally {
                    Arrays.fill(rawBytes, (byte) 0);
                }
            } else if (pair.equals(new Pair("playlists", "file-complete"))) {
                Pair entry = (Pair) this.playlists.get(record.getKey());
                if (entry == null) {
                    return Compatibility.INCOMPATIBLE;
                }

                Config source = (Config) entry.getFirst();
                PlaylistSink sink = (PlaylistSink) entry.getSecond();
                int expectedParts = record.getPayload().get("parts").getAsInt();
                // The upload must not be complete already, must have received exactly the
                // announced number of parts, and must hold at least one byte. For example, three
                // flushed chunks mean encodeRecords announces parts = 3.
                if (sink.complete || sink.partCount != expectedParts || sink.byteCount <= 0) {
                    throw new IllegalStateException("Check failed.");
                }

                // Writes an encrypted marker holding "partCount:byteCount", for example "3:70000",
                // beside the parts in the sink's folder.
                File file = new File(sink.folder, "complete.enc");
                FilesKt.writeBytes(file, sink.hub.secondary.encryptText(sink.partCount + ":" + sink.byteCount));
                sink.complete = true;
                String id = sink.id;
                // The sink id is appended to a fixed scheme prefix to form the source address, so
                // it must be 1 to 80 letters, digits, underscores or hyphens. The pattern is
                // compiled on every call.
                Pattern pattern = Pattern.compile("[A-Za-z0-9_-]{1,80}");
                if (!pattern.matcher(id).matches()) {
                    throw new IllegalArgumentException("Failed requirement.");
                }

                String address = "orbit-m3u://".concat(id);

                try {
                    this.doors.applyChange(Config.copy(source, null, null, address, null, null, null, null, null, null, null, null, null, null, null, null, false, 262135), true);
                } catch (Exception e) {
                    new ImportFileStore(this.doors.library.context, 1).checkPlaylistFile(address);
                    throw e;
                }

                // The pending entry is removed only after the write succeeds. The copy with the
                // new address goes into resolvedSources so that this source's file-channel records
                // can be applied.
                this.playlists.remove(record.getKey());
                this.resolvedSources.put(source.getId(), Config.copy(source, null, null, address, null, null, null, null, null, null, null, null, null, null, null, null, false, 262135));
            } else if (pair.equals(new Pair("playlists", "file-channel"))) {
                JsonObject channelPayload = record.getPayload();
                Channel ch = this.codec.fromJson(channelPayload, Channel.class);
                // The channel's source must have been resolved earlier in this run; otherwise the
                // record is INCOMPATIBLE.
                Config source = (Config) this.resolvedSources.get(ch.getSourceId());
                if (source == null) {
                    return Compatibility.INCOMPATIBLE;
                }

                SourceRepository library = this.doors.library;
                LibraryDatabase dbAccess = library.getDatabase();
                if (!Intrinsics.areEqual(source.getId(), ch.getSourceId()) || !MediaUtils2.isValidM3uSource(source)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }

                SQLiteDatabase db = dbAccess.getWritableDatabase();
                // Migration, the channel upsert and the revision bump share one transaction. If
                // any step throws, endTransaction runs without setTransactionSuccessful and all of
                // them roll back.
                db.beginTransaction();

                try {
                    dbAccess.channelStore.migrateChannels(db, source.getId());
                    byte[] blob = MediaUtils.encodeChannel(dbAccess.cacheStore, source.getId(), ch);
                    ContentValues values = new ContentValues();
                    values.put("data", blob);
                    values.put("group_name", ch.getGroup());
                    // Tries an update of an existing channel row first. Only when no row matches
                    // does it insert at the next ordinal.
                    int updated = db.update("source_channels", values, "source_id=? AND channel_id=?", new String[]{source.getId(), ch.getId()});
                    if (updated == 0) {
                        // The next ordinal is the largest existing one plus 1, or 0 for a source
                        // with no channels, because COALESCE turns the empty MAX into -1.
                        Cursor cursor = db.rawQuery("SELECT COALESCE(MAX(ordinal),-1)+1 FROM source_channels WHERE source_id=?", new String[]{source.getId()});

                        int ordinal;
                        try {
                            cursor.moveToFirst();
                            ordinal = cursor.getInt(0);
                        } catch (Throwable e) {
                            // closeFinally closes the cursor while preserving the original
                            // exception, which is then rethrown.
                            CloseableKt.closeFinally(cursor, e);
                            throw e;
                        }
                        cursor.close();
                        // Inserts stop once a source reaches ordinal 100000.
                        if (ordinal >= 100000) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }

                        ContentValues insert = new ContentValues();
                        insert.put("source_id", source.getId());
                        insert.put("ordinal", Integer.valueOf(ordinal));
                        insert.put("channel_id", ch.getId());
                        insert.put("data", blob);
                        insert.put("group_name", ch.getGroup());
                        db.insertOrThrow("source_channels", null, insert);
                        // channel_count grows only on insert, so updating an existing channel
                        // leaves the count alone.
                        db.execSQL("UPDATE sources SET channel_count=channel_count+1 WHERE id=?", new String[]{source.getId()});
                    }

                    ContentValues revision = new ContentValues();
                    // Every channel write, update or insert, gives the source a new random
                    // channel_revision inside the same transaction.
                    revision.put("channel_revision", UUID.randomUUID().toString());
                    db.update("sources", revision, "id=?", new String[]{source.getId()});
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return Compatibility.YES;
            } else if (pair.equals(new Pair("settings", "setting"))) {
                LibraryCoordinator coordinator = this.doors;

                // The setting is re-wrapped as {key: value} for the scheduler's converter. Its
                // Boolean result decides between YES and INCOMPATIBLE.
                JsonObject wrapped = new JsonObject();
                wrapped.add(record.getKey(), record.getPayload().get("value"));
                if (!(Boolean) ((Converter) coordinator.scheduler.getValue()).convert(wrapped)) {
                    return Compatibility.INCOMPATIBLE;
                }
            } else if (pair.equals(new Pair("channels", "channel-setting"))) {
                JsonObject settingPayload = record.getPayload();
                ChannelSettings setting = this.codec.fromJson(settingPayload, ChannelSettings.class);
                int idLength = setting.getId().length();
                // The id must be 1..512 characters, the name at most 1024 and the EPG id at most
                // 512, or the record fails.
                if (idLength < 1 || idLength >= 513 || setting.getName().length() > 1024 || setting.getEpgId().length() > 512) {
                    throw new IllegalArgumentException("Failed requirement.");
                }

                ChannelAccess channels = this.doors.channels;
                TypedHolder libraryAccess = channels.libraryAccess;
                ((SourceRepository) libraryAccess.value).getDatabase().putChannelSetting(setting);
            } else if (pair.equals(new Pair("channels", "favorite"))) {
                String favoriteId = record.getPayload().get("id").getAsString();
                int idLength = favoriteId.length();
                // Favorite ids must be 1..512 characters.
                if (idLength < 1 || idLength >= 513) {
                    throw new IllegalArgumentException("Failed requirement.");
                }

                ChannelAccess channels = this.doors.channels;
                channels.appPreferences.setFavorite(favoriteId, true);
            } else if (pair.equals(new Pair("channels", "group"))) {
                JsonObject groupPayload = record.getPayload();
                ChannelGroup incoming = this.codec.fromJson(groupPayload, ChannelGroup.class);
                // Looks up an existing group by name. The first match wins.
                Iterator iterator2 = this.doors.player.getGroups().iterator();

                Object found;
                while (true) {
                    if (!iterator2.hasNext()) {
                        found = null;
                        break;
                    }

                    Object element = iterator2.next();
                    ChannelGroup group = (ChannelGroup) element;
                    if (Intrinsics.areEqual(group.getName(), incoming.getName())) {
                        found = element;
                        break;
                    }
                }

                ChannelGroup existing = (ChannelGroup) found;
                LibraryCoordinator coordinator = this.doors;
                Set channelIds;
                if (existing != null) {
                    channelIds = existing.getChannelIds();
                } else {
                    channelIds = null;
                }

                // The incoming group keeps the channel ids of an existing group with the same
                // name, or gets an empty set. Any ids it carried itself are dropped; members
                // arrive through group-member records.
                ChannelGroup merged = ChannelGroup.copy(incoming, null, channelIds == null ? EmptySet.INSTANCE : channelIds, 3);
                coordinator.player.putGroup(merged);
            } else if (pair.equals(new Pair("channels", "group-member"))) {
                // The record key names the group. A member for a group that does not exist yet is
                // INCOMPATIBLE, so group records must be applied first.
                Iterator iterator3 = this.doors.player.getGroups().iterator();

                Object found;
                while (true) {
                    if (!iterator3.hasNext()) {
                        found = null;
                        break;
                    }

                    Object element = iterator3.next();
                    ChannelGroup group = (ChannelGroup) element;
                    if (Intrinsics.areEqual(group.getName(), record.getKey())) {
                        found = element;
                        break;
                    }
                }

                ChannelGroup group = (ChannelGroup) found;
                if (group == null) {
                    return Compatibility.INCOMPATIBLE;
                }

                String memberId = record.getPayload().get("id").getAsString();
                int idLength = memberId.length();
                if (idLength < 1 || idLength >= 513) {
                    throw new IllegalArgumentException("Failed requirement.");
                }

                LibraryCoordinator coordinator = this.doors;
                // Adds the member id to the group's channel ids. SetsKt.plus builds a new set, and
                // adding an id already present changes nothing.
                ChannelGroup updated = ChannelGroup.copy(group, null, SetsKt.plus(group.getChannelIds(), memberId), 3);
                coordinator.player.putGroup(updated);
            } else if (pair.equals(new Pair("history", "history"))) {
                JsonElement historyEntry = record.getPayload().get("entry");
                // A present, non-EmptyInstance "entry" whose kind is not an ItemType name makes
                // the record INCOMPATIBLE. An absent entry passes this check.
                if (historyEntry != null && !(historyEntry instanceof EmptyInstance) && !isKindSupported(historyEntry.getAsJsonObject())) {
                    return Compatibility.INCOMPATIBLE;
                }

                JsonObject progressPayload = record.getPayload();
                HistoryEntry progress = this.codec.fromJson(progressPayload, HistoryEntry.class);
                int idLength = progress.getId().length();
                // The id must be 1..512 characters, and position, duration and update time must
                // not be negative.
                if (idLength < 1 || idLength >= 513 || progress.getPosition() < 0L || progress.getDuration() < 0L || progress.getUpdated() < 0L) {
                    throw new IllegalArgumentException("Failed requirement.");
                }

                ViewingHistoryManager history = this.doors.history;
                // The store write runs under the history manager's lock.
                synchronized (history.lock) {
                    history.store.saveWatchProgress(progress, false);
                }
            } else if (pair.equals(new Pair("history", "media-watch"))) {
                JsonObject statePayload = record.getPayload();
                MediaWatchState state = this.codec.fromJson(statePayload, MediaWatchState.class);
                int idLength = state.getId().length();
                // Same id limit as history. Position and duration must not be negative.
                if (idLength < 1 || idLength >= 513 || state.getPosition() < 0L || state.getDuration() < 0L) {
                    throw new IllegalArgumentException("Failed requirement.");
                }

                CatalogueService catalogue = this.doors.catalogue;
                catalogue.watchlist.repository.getDatabase().sourceMigrator.recordProgress(state);
            } else if (pair.equals(new Pair("history", "series-member"))) {
                LibraryCoordinator coordinator = this.doors;
                JsonObject memberPayload = record.getPayload();
                // Series members are saved as given, with no field checks here.
                SeriesMember member = this.codec.fromJson(memberPayload, SeriesMember.class);
                CatalogueService catalogue = coordinator.catalogue;
                WatchlistStore watchlist = catalogue.watchlist;
                watchlist.repository.getDatabase().sourceMigrator.saveSeriesMember(member);
            } else if (pair.equals(new Pair("history", "series"))) {
                // The payload's kind must name an ItemType, or the record is INCOMPATIBLE.
                if (!isKindSupported(record.getPayload())) {
                    return Compatibility.INCOMPATIBLE;
                }

                LibraryCoordinator coordinator = this.doors;
                JsonObject entryPayload = record.getPayload();
                CatalogItem entry = this.codec.fromJson(entryPayload, CatalogItem.class);
                CatalogueService catalogue = coordinator.catalogue;
                WatchlistStore watchlist = catalogue.watchlist;
                watchlist.repository.getDatabase().sourceMigrator.saveSeriesEntry(entry);
            } else if (pair.equals(new Pair("my-list", "watchlist"))) {
                // Like series entries, watchlist items need a known kind before they are added.
                if (!isKindSupported(record.getPayload())) {
                    return Compatibility.INCOMPATIBLE;
                }

                LibraryCoordinator coordinator = this.doors;
                JsonObject entryPayload = record.getPayload();
                CatalogItem entry = this.codec.fromJson(entryPayload, CatalogItem.class);
                CatalogueService catalogue = coordinator.catalogue;
                catalogue.watchlist.setWatchlisted(entry, true);
            } else if (pair.equals(new Pair("my-list", "bookmark"))) {
                LibraryCoordinator coordinator = this.doors;
                JsonObject bookmarkPayload = record.getPayload();
                // Bookmarks are set as given, with no field checks here.
                ProgrammeBookmark bookmark = this.codec.fromJson(bookmarkPayload, ProgrammeBookmark.class);
                CatalogueService catalogue = coordinator.catalogue;
                WatchlistStore watchlist = catalogue.watchlist;
                watchlist.repository.setBookmark(bookmark, true);
            } else if (pair.equals(new Pair("storage", "storage-place"))) {
                JsonObject placePayload = record.getPayload();
                StoragePlace place = this.codec.fromJson(placePayload, StoragePlace.class);
                String placeName;
                // The place id must equal the record key and match RefUtils.ID_PATTERN, and the
                // name must be non-blank. Otherwise the record is INCOMPATIBLE.
                if (!Intrinsics.areEqual(place.getId(), record.getKey()) || !RefUtils.ID_PATTERN.matches(place.getId()) || (placeName = place.getName()) == null || StringsKt.isBlank(placeName)) {
                    return incompatible();
                }

                if (!this.doors.isDestinationAvailable(place.getDestination())) {
                    return Compatibility.INCOMPATIBLE;
                }

                Map names = this.storageNames;
                String placeId = place.getId();
                RecordingStore storage = this.doors.storage;
                // The Wrapper starts out holding the incoming id and is handed to the registry
                // update. Whatever it holds afterwards is recorded in storageNames, so later
                // references can be remapped.
                Wrapper stored = new Wrapper();
                stored.value = place.getId();
                StorageRegistry registry = storage.store;
                ActionHandler2 action = new ActionHandler2(17, place, stored);
                registry.update(action);
                names.put(placeId, (String) stored.value);
            } else if (Intrinsics.areEqual(pair, new Pair("storage", "storage-use"))) {
                // The record key must name a MediaCategory constant, or the record is
                // INCOMPATIBLE.
                Iterator iterator4 = MediaCategory.getEntries().iterator();

                Object found;
                while (true) {
                    if (!iterator4.hasNext()) {
                        found = null;
                        break;
                    }

                    Object element = iterator4.next();
                    MediaCategory candidate = (MediaCategory) element;
                    if (Intrinsics.areEqual(candidate.name(), record.getKey())) {
                        found = element;
                        break;
                    }
                }

                MediaCategory mediaCategory = (MediaCategory) found;
                if (mediaCategory == null) {
                    return incompatible();
                }

                JsonObject usePayload = record.getPayload();
                PlaceRef use = this.codec.fromJson(usePayload, PlaceRef.class);
                // A reference to a place seen earlier in this run is rebuilt from its stored id.
                // If the ref has no place id, the place is unknown, or placeRef returns null, the
                // original ref is kept.
                String placeId = RefUtils.placeIdFromRef(use.getRef());
                String ref;
                String storedName;
                if (placeId == null || (storedName = (String) this.storageNames.get(placeId)) == null || (ref = RefUtils.placeRef(storedName)) == null) {
                    ref = use.getRef();
                }

                List path = use.getPath();
                List paths = path == null ? EmptyList.INSTANCE : path;

                PlaceRef mapped = new PlaceRef(ref, paths);
                // The use is put through StorageState sanitising on its own. If sanitising drops
                // it, the record is INCOMPATIBLE.
                PlaceRef sanitized = (PlaceRef) new StorageState(null, MapsKt.mapOf(new Pair(mediaCategory, mapped)), 5).sanitized().getUses().get(mediaCategory);
                if (sanitized == null) {
                    return incompatible();
                }

                RecordingStore storage = this.doors.storage;
                StorageRegistry registry = storage.store;
                registry.update(new ActionRouter(21, mediaCategory, sanitized));
            } else if (Intrinsics.areEqual(pair, new Pair("storage", "film-folder"))) {
                JsonObject moviePayload = record.getPayload();
                MovieFolder movieFolder = this.codec.fromJson(moviePayload, MovieFolder.class);

                // A place id is remapped through storageNames, falling back to the id as sent.
                // Without a place id, the folder needs an available destination instead.
                String resolvedPlaceId = null;
                String placeId = movieFolder.getPlaceId();
                if (placeId != null) {
                    resolvedPlaceId = (String) this.storageNames.get(placeId);
                    if (resolvedPlaceId == null) {
                        resolvedPlaceId = placeId;
                    }
                }

                if (resolvedPlaceId == null) {
                    RecordingDestination destination = movieFolder.getDestination();
                    if (destination == null || !this.doors.isDestinationAvailable(destination)) {
                        return incompatible();
                    }
                }

                MovieFolder updated = MovieFolder.withPlaceId(movieFolder, resolvedPlaceId, 15);
                RecordingStore storage = this.doors.storage;
                storage.folderStore.saveFolder(updated, false);
            } else if (Intrinsics.areEqual(pair, new Pair("storage", "recording-destination"))) {
                JsonObject destinationPayload = record.getPayload();
                RecordingDestination destination2 = this.codec.fromJson(destinationPayload, RecordingDestination.class);
                if (!this.doors.isDestinationAvailable(destination2)) {
                    return incompatible();
                }

                // A reachable destination is queued as a LegacyState update, not written directly.
                this.doors.enqueue(new LegacyState(destination2, null, null, null, null, 1022));
            } else if (Intrinsics.areEqual(pair, new Pair("storage", "logo-folder"))) {
                JsonElement folderElement = record.getPayload().get("folder");
                // The folder is read from the payload's "folder" member, which is where
                // encodeRecords wraps it.
                StorageFolder legacy = this.codec.fromJson(folderElement, StorageFolder.class);
                if (!this.doors.isDestinationAvailable(legacy.getDestination())) {
                    return incompatible();
                }

                List path = legacy.getPath();
                this.doors.enqueue(new LegacyState(null, null, new LegacyLogoFolder(legacy.getDestination(), path == null ? EmptyList.INSTANCE : path), null, null, 991));
            } else if (Intrinsics.areEqual(pair, new Pair("storage", "movie-folder"))) {
                JsonObject folderPayload = record.getPayload();
                MovieFolder folder = this.codec.fromJson(folderPayload, MovieFolder.class);
                LibraryCoordinator coordinator = this.doors;
                RecordingDestination destination = folder.getDestination();
                if (destination == null) {
                    return incompatible();
                }

                if (!coordinator.isDestinationAvailable(destination)) {
                    return incompatible();
                }

                // Queues a FilmEntry whose last flag is the inverse of isStorageOnly. The folder
                // is saved to the folder store only when it is not storage-only.
                this.doors.enqueue(new LegacyState(null, null, null, null, CollectionsKt.listOf(new FilmEntry(folder.getId(), folder.getDestination(), !folder.isStorageOnly())), 511));
                if (!folder.isStorageOnly()) {
                    RecordingStore storage = this.doors.storage;
                    storage.folderStore.saveFolder(folder, false);
                }
            } else if (Intrinsics.areEqual(pair, new Pair("storage", "earlier-setting"))) {
                JsonElement valueElement = record.getPayload().get("value");
                if (valueElement == null) {
                    return incompatible();
                }

                String value;
                // The value must be a non-null primitive. Its key then picks which LegacyState
                // field receives it; any other key is INCOMPATIBLE.
                if (!(valueElement instanceof JsonPrimitive) || (value = valueElement.getAsString()) == null) {
                    return incompatible();
                }

                LibraryCoordinator coordinator = this.doors;
                String key = record.getKey();
                LegacyState state;
                if (Intrinsics.areEqual(key, "timeshift_storage")) {
                    state = new LegacyState(null, null, null, value, null, 959);
                } else {
                    if (!Intrinsics.areEqual(key, "recording_root")) {
                        return incompatible();
                    }

                    state = new LegacyState(null, value, null, null, null, 1019);
                }
                coordinator.enqueue(state);
            } else if (Intrinsics.areEqual(pair, new Pair("parental", "pin"))) {
                LibraryCoordinator coordinator = this.doors;
                // Both strings are decoded only to check their length: the hash must be 32 bytes
                // and the salt 16. StoredHash keeps the original base64 strings. Any other length
                // fails the record.
                String hash = record.getPayload().get("hash").getAsString();
                String salt = record.getPayload().get("salt").getAsString();
                ParentalGate gate = coordinator.parental;
                byte[] hashBytes = Base64.getMimeDecoder().decode(hash);
                if (hashBytes.length == 32) {
                    byte[] saltBytes = Base64.getMimeDecoder().decode(salt);
                    if (saltBytes.length == 16) {
                        gate.replaceHash(new StoredHash(salt, hash), new ActionDispatcher5(14));
                        return Compatibility.YES;
                    }
                }

                throw new IllegalArgumentException("Failed requirement.");
            } else if (Intrinsics.areEqual(pair, new Pair("parental", "parental-group"))) {
                LibraryCoordinator coordinator = this.doors;
                String groupId = record.getPayload().get("id").getAsString();
                ParentalGate gate = coordinator.parental;
                // Parental group ids must be 1..512 characters.
                int idLength = groupId.length();
                if (idLength < 1 || idLength >= 513) {
                    throw new IllegalArgumentException("Failed requirement.");
                }

                gate.updateGroups(new TypedAction(groupId, 8));
            } else if (Intrinsics.areEqual(pair, new Pair("parental", "parental-source"))) {
                LibraryCoordinator coordinator = this.doors;
                String sourceId = record.getPayload().get("id").getAsString();
                ParentalGate guard = coordinator.parental;
                // Media source ids have a tighter limit, 1..80 characters.
                int idLength = sourceId.length();
                if (idLength < 1 || idLength >= 81) {
                    throw new IllegalArgumentException("Failed requirement.");
                }

                guard.updateMediaSources(new TypedAction(sourceId, 7));
            } else if (!Intrinsics.areEqual(pair, new Pair("tasks", "task"))) {
                if (Intrinsics.areEqual(pair, new Pair("tasks", "rule"))) {
                    JsonObject rulePayload = record.getPayload();
                    RecordingRule rule = this.codec.fromJson(rulePayload, RecordingRule.class);
                    // The rule id must match ID_PATTERN and there must be at least one day, each
                    // from 1 to 7. Otherwise the record fails.
                    if (!ID_PATTERN.matches(rule.getId()) || rule.getDays().isEmpty()) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }

                    Iterator dayIterator = rule.getDays().iterator();
                    while (dayIterator.hasNext()) {
                        int day = ((Number) dayIterator.next()).intValue();
                        if (day < 1 || day >= 8) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                    }

                    // A duration outside 1..480 minutes is INCOMPATIBLE rather than failed.
                    int minutes = rule.getMinutes();
                    if (minutes < 1 || minutes > 480) {
                        return incompatible();
                    }

                    // Parsing throws on malformed time, zone or date
                    LocalTime.parse(rule.getTime());
                    ZoneId.of(rule.getZone());
                    LocalDate.parse(rule.getFirstDate());
                    // Saved only after time, zone and first date have all parsed.
                    RecordingProvider recordings = this.doors.recordings;
                    recordings.database.getStore().saveRecordingRule(rule);
                    return Compatibility.YES;
                } else {
                    return incompatible();
                }
            } else {
                // The state must name an ItemStatus constant. A missing state gives null, which
                // never matches, so the record is INCOMPATIBLE.
                List stateEntries = ItemStatus.getEntries();
                ArrayList states = new ArrayList(CollectionsKt.collectionSizeOrDefault(stateEntries, 10));
                Iterator stateIterator = stateEntries.iterator();

                while (stateIterator.hasNext()) {
                    ItemStatus taskState = (ItemStatus) stateIterator.next();
                    states.add(taskState.name());
                }

                JsonElement stateElement = record.getPayload().get("state");
                String stateName;
                if (stateElement != null) {
                    stateName = stateElement.getAsString();
                } else {
                    stateName = null;
                }

                if (!CollectionsKt.contains(states, stateName)) {
                    return incompatible();
                }

                // The kind is checked the same way against the ReminderKind constant names.
                List kindEntries = ReminderKind.getEntries();
                ArrayList kinds = new ArrayList(CollectionsKt.collectionSizeOrDefault(kindEntries, 10));
                Iterator kindIterator = kindEntries.iterator();

                while (kindIterator.hasNext()) {
                    ReminderKind taskKind = (ReminderKind) kindIterator.next();
                    kinds.add(taskKind.name());
                }

                JsonElement kindElement = record.getPayload().get("kind");
                String kindName;
                if (kindElement != null) {
                    kindName = kindElement.getAsString();
                } else {
                    kindName = null;
                }

                if (!CollectionsKt.contains(kinds, kindName)) {
                    return incompatible();
                }

                JsonObject itemPayload = record.getPayload();
                TvTask item = this.codec.fromJson(itemPayload, TvTask.class);
                String itemId = item.getId();
                // The id must match SAFE_NAME_PATTERN, the start must not be negative, and the end
                // must not come before the start.
                if (!SAFE_NAME_PATTERN.matches(itemId) || item.getStart() < 0L || item.getEnd() < item.getStart()) {
                    throw new IllegalArgumentException("Failed requirement.");
                }

                // If the coordinator declines to schedule the task, the record is INCOMPATIBLE.
                if (!this.doors.scheduleRecording(item)) {
                    return incompatible();
                }
            }

            return Compatibility.YES;
        } else {
            return Compatibility.INCOMPATIBLE;
        }
    }

    /**
     * Sends the first `fill` bytes of the chunk buffer as a file-part record under the source id,
     * zeroes the copy, and resets `fill` so the buffer can be refilled from the start. The caller
     * calls it when the buffer is full and once more for any remainder.
     */
    public static final void flushFilePart(byte[] chunk, IntBox fill, Config source, IntBox part, Set enabled, SyncApplier self, IntBox applied, IntBox incompatible, IntBox failed) {
        byte[] content = Arrays.copyOf(chunk, fill.value);

        try {
            String key = source.getId();
            // Post-increment, so the first chunk is sent with index 0 and `part` ends equal to the
            // number of chunks sent.
            Integer index = part.value++;
            Pair indexPair = new Pair("index", index);
            String encoded = Base64.getEncoder().encodeToString(content);
            Map payload = MapsKt.mapOf(indexPair, new Pair("bytes", encoded));
            JsonObject obj = SourceResolver.gsonInstance.toJsonTree(payload).getAsJsonObject();
            applyCounted(enabled, self, applied, incompatible, failed, "playlists", new SyncRecord("file-part", key, obj));
        } finally {
            Arrays.fill(content, (byte) 0);
        }

        fill.value = 0;
    }

    /**
     * Records in disabled categories are skipped without touching any counter. Otherwise YES adds
     * to applied, INCOMPATIBLE to incompatible, and a thrown exception to failed.
     */
    public static final void applyCounted(Set enabled, SyncApplier self, IntBox applied, IntBox incompatible, IntBox failed, String category, SyncRecord record) {
        if (!enabled.contains(category)) {
            return;
        }
        try {
            Compatibility result = self.applyRecord(category, record);
            switch (result) {
                case YES:
                    applied.value++;
                    break;
                case INCOMPATIBLE:
                    incompatible.value++;
                    break;
            }
        } catch (Exception e) {
            // Turns an interrupt into a CancellationException so cancellation ends the run instead
            // of being counted as a failure.
            if (Thread.currentThread().isInterrupted()) {
                throw new CancellationException();
            }

            failed.value++;
        }
    }

    /**
     * True only when the payload's "kind" matches an ItemType constant name. A missing kind gives
     * null, which never matches.
     */
    public static boolean isKindSupported(JsonObject payload) {
        List entries = ItemType.getEntries();
        ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            ItemType kind = (ItemType) iterator.next();
            names.add(kind.name());
        }

        JsonElement kindElement = payload.get("kind");
        return CollectionsKt.contains(names, kindElement != null ? kindElement.getAsString() : null);
    }

    public static final Compatibility incompatible() {
        return Compatibility.INCOMPATIBLE;
    }

    static {
        // Builds the category table. Each category lists the record types that encodeRecords,
        // flushFilePart or applyRecord use for it.
        Set playlistTypes = ArraysKt.toSet(new String[]{"source", "file-part", "file-complete", "file-channel"});
        Pair playlistsPair = new Pair("playlists", playlistTypes);
        Set settingTypes = SetsKt.setOf("setting");
        Pair settingsPair = new Pair("settings", settingTypes);
        Set channelTypes = ArraysKt.toSet(new String[]{"channel-setting", "favorite", "group", "group-member"});
        Pair channelsPair = new Pair("channels", channelTypes);
        Set historyTypes = ArraysKt.toSet(new String[]{"history", "media-watch", "series", "series-member"});
        Pair historyPair = new Pair("history", historyTypes);
        Set myListTypes = ArraysKt.toSet(new String[]{"watchlist", "bookmark"});
        Pair myListPair = new Pair("my-list", myListTypes);
        Set storageTypes = ArraysKt.toSet(new String[]{"storage-place", "storage-use", "film-folder", "recording-destination", "logo-folder", "movie-folder", "earlier-setting"});
        Pair storagePair = new Pair("storage", storageTypes);
        Set parentalTypes = ArraysKt.toSet(new String[]{"pin", "parental-group", "parental-source"});
        Pair parentalPair = new Pair("parental", parentalTypes);
        Set taskTypes = ArraysKt.toSet(new String[]{"task", "rule"});
        CATEGORY_TABLES = MapsKt.mapOf(playlistsPair, settingsPair, channelsPair, historyPair, myListPair, storagePair, parentalPair, new Pair("tasks", taskTypes));
        // Copies the keys in insertion order: playlists, settings, channels, history, my-list,
        // storage, parental, tasks.
        CATEGORY_NAMES = CollectionsKt.toList(((Map) CATEGORY_TABLES).keySet());
        SAFE_NAME_PATTERN = new Regex("[A-Za-z0-9-]{1,80}");
        ID_PATTERN = new Regex("[A-Za-z0-9-]{8,64}");
    }

}
