/*
 * Writes HLS output into a FileStore as events arrive: each segment event saves the segment file,
 * appends it to that track's in-memory window, trims old segments, rewrites the track's .m3u8
 * playlist and mirrors the window into an optional PlaylistIndex. Per-track state lives in a
 * TrackSettings inside tracks. bytesWritten is shared across all tracks, both for the space check
 * in writeFile and for trimming. A TrackProgress event, or onEnding with GAVE_UP, writes a track's
 * playlist as ended. After each of these, maybeFinish checks whether the video track and every
 * name in trackOrder have a written playlist, and then reports a playlist name to playlistSink
 * once.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class HlsSegmentWriter2
implements StreamSink {
    /**
     * Total bytes of files saved by writeFile, minus the size of each trimmed segment; checked
     * against maxBytes before every write and reported to sizeListener after each segment.
     */
    public long bytesWritten;
    public final FileStore dir;
    /**
     * Set once maybeFinish has reported to playlistSink; every later call returns at once.
     */
    public boolean finished;
    /**
     * When non-null, the dir entry index.m3u8 is renamed to this name on finishing, and the
     * reported playlist is index.m3u8 instead of video.m3u8.
     */
    public final String indexName;
    public final PlaylistIndex manifestCache;
    public final long maxBytes;
    public final ActionHandler2 playlistSink;
    /**
     * Maps a track name to its TrackSettings, which is created on the first event for that name;
     * insertion order is the order onEnding walks them.
     */
    public final LinkedHashMap tracks;
    public final Converter sizeListener;
    public final int targetDuration;
    /**
     * Track names that must each have a written playlist before maybeFinish reports.
     */
    public final ArrayList trackOrder;

    public HlsSegmentWriter2(FileStore directory, long maxBytes, int targetDuration, ArrayList trackOrder, String indexName, ActionHandler2 playlistSink, Converter sizeListener, PlaylistIndex manifestCache) {
        Intrinsics.checkNotNullParameter(directory, "dir");
        this.dir = directory;
        this.maxBytes = maxBytes;
        this.targetDuration = targetDuration;
        this.trackOrder = trackOrder;
        this.indexName = indexName;
        this.playlistSink = playlistSink;
        this.sizeListener = sizeListener;
        this.manifestCache = manifestCache;
        this.tracks = new LinkedHashMap();
    }

    @Override
    public final void onEnding(EndReason reason) {
        Intrinsics.checkNotNullParameter(reason, "ending");
        // Only a GAVE_UP ending is handled; any other reason leaves the tracks untouched.
        if (reason != EndReason.GAVE_UP) {
            return;
        }
        Iterator iterator = this.tracks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            TrackSettings settings = (TrackSettings)entry.getValue();
            // Tracks already marked active by a TrackProgress event are skipped, so their ended
            // playlist is not written again from here.
            if (settings.active) continue;
            settings.active = true;
            this.flushTrack(key, settings, true);
        }
        this.maybeFinish();
    }

    @Override
    public final void write(Object object) throws IOException, ProviderException {
        TrackPropertiesProvider3 informational = (TrackPropertiesProvider3)object;
        // A TrackProgress marks its track as ended: both the cached manifest and the playlist file
        // are written with ended set to true.
        if (informational instanceof TrackProgress) {
            LinkedHashMap linkedHashMap = this.tracks;
            TrackProgress progress = (TrackProgress)informational;
            Object existing = linkedHashMap.get(progress.track);
            if (existing == null) {
                existing = new TrackSettings();
                linkedHashMap.put(progress.track, existing);
            }
            TrackSettings settings = (TrackSettings)existing;
            settings.maxRate = progress.progress;
            settings.active = true;
            this.updateManifest(progress.track, settings, true, null);
            this.flushTrack(progress.track, settings, true);
            this.maybeFinish();
        } else if (informational instanceof SegmentAddedEvent) {
            LinkedHashMap linkedHashMap = this.tracks;
            SegmentAddedEvent addedEvent = (SegmentAddedEvent)informational;
            Object existing = linkedHashMap.get(addedEvent.name);
            if (existing == null) {
                existing = new TrackSettings();
                linkedHashMap.put(addedEvent.name, existing);
            }
            TrackSettings settings = (TrackSettings)existing;
            settings.maxRate = addedEvent.maxRate;
            // writeFile can throw ProviderException when space is short, and it does so before the
            // segment is added to the buffer.
            StorageFile storageFile = this.writeFile(addedEvent.fileName, addedEvent.payload);
            settings.buffer.addLast(new SegmentEntry(addedEvent.sequence, addedEvent.seconds, storageFile, addedEvent.tags, addedEvent.payload.byteCount));
            ArrayList removed = new ArrayList();
            // With targetDuration zero or less, segments are never trimmed and the window keeps
            // growing.
            if (this.targetDuration > 0) {
                // Drop the oldest segments while the window is too long or storage runs low.
                while (settings.buffer.size > 3) {
                    ObjectDeque buffer = settings.buffer;
                    double d = 0.0;
                    Iterator segments = buffer.iterator();
                    while (segments.hasNext()) {
                        d += ((SegmentEntry)segments.next()).seconds;
                    }
                    // Example: targetDuration 6 allows 360 seconds of segments, and with maxBytes
                    // 1000 trimming also continues while bytesWritten is above 750; either way the
                    // loop stops once three segments remain.
                    if (!(d > (double)(60 * this.targetDuration)) && this.bytesWritten <= this.maxBytes * 3L / 4L) break;
                    SegmentEntry head = (SegmentEntry)buffer.removeFirst();
                    this.bytesWritten -= head.bytes;
                    removed.add(head);
                    // rate sums the seconds of trimmed segments and goes to KeptResult; timeoutMs
                    // counts trimmed segments tagged with a discontinuity and goes to both
                    // KeptResult and buildM3u8Playlist.
                    settings.rate += head.seconds;
                    if (!StringsKt.contains(head.tags, "#EXT-X-DISCONTINUITY\n", false)) continue;
                    settings.timeoutMs += 1L;
                }
            }
            // The cached manifest receives the shortened window before the removed files are
            // deleted below; passing addedFile lets updateManifest clear that file's pending
            // action.
            this.updateManifest(addedEvent.name, settings, false, addedEvent.fileName);
            int count = removed.size();
            int position = 0;
            while (position < count) {
                Object entry = removed.get(position);
                ++position;
                ((SegmentEntry)entry).file.delete();
            }
            this.flushTrack(addedEvent.name, settings, false);
            this.maybeFinish();
            // Reports the total after trimming, so the listener sees the space freed by dropped
            // segments.
            this.sizeListener.convert(this.bytesWritten);
        } else if (informational instanceof NamedBytes3) {
            // Plain named files belong to no track; after writing, the name is dropped from the
            // manifest cache's entries while the cache's lock is held.
            this.writeFile(((NamedBytes3)informational).name, new ByteArraySource(((NamedBytes3)informational).data));
            PlaylistIndex m3U8PlaylistManager = this.manifestCache;
            if (m3U8PlaylistManager != null) {
                NamedBytes3 file = (NamedBytes3)informational;
                synchronized (m3U8PlaylistManager) {
                    Intrinsics.checkNotNullParameter(file.name, "name");
                    m3U8PlaylistManager.entries.remove(file.name);
                }
            }
        } else {
            // Any other event type is rejected.
            throw new FormattedException(false);
        }
    }

    @Override
    public final void writeBytes(int n, byte[] bytes) {
        // Data arrives only as whole-file events through write, so streamed bytes are refused.
        throw new IllegalStateException("HLS queues whole files");
    }

    public final void flushTrack(String track, TrackSettings settings, boolean ended) {
        // An empty window writes no playlist and leaves enabled unset, so maybeFinish keeps
        // waiting for that track.
        if (settings.buffer.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(track);
        sb.append(".m3u8");
        StorageFile indexFile = this.dir.getEntry(sb.toString());
        // Each buffered segment becomes a SequenceEntry that holds the file's name rather than the
        // file itself.
        ArrayList<SequenceEntry> sequenceEntries = new ArrayList<SequenceEntry>(CollectionsKt.collectionSizeOrDefault(settings.buffer, 10));
        Iterator<SegmentEntry> iterator = ((Iterable<SegmentEntry>)settings.buffer).iterator();
        while (iterator.hasNext()) {
            SegmentEntry entry = iterator.next();
            sequenceEntries.add(new SequenceEntry(entry.sequence, entry.seconds, entry.file.getName(), entry.tags));
        }
        ArrayList<SequenceEntry> buffer = sequenceEntries;
        double maxRate = settings.maxRate;
        long disconnects = settings.timeoutMs;
        String manifest = MediaUtils2.buildM3u8Playlist(buffer, maxRate, disconnects, ended);
        indexFile.writeBytes(manifest.getBytes(Charsets.UTF_8));
        // enabled records that this track's playlist has been written, which maybeFinish checks.
        settings.enabled = true;
    }

    public final void maybeFinish() {
        String index;
        if (this.finished) {
            return;
        }
        boolean keepAll = this.indexName != null;
        TrackSettings video = (TrackSettings)this.tracks.get("video");
        // Nothing finishes until the video track has a written playlist, whatever trackOrder
        // contains.
        if (video != null && video.enabled) {
            index = keepAll ? "index.m3u8" : "video.m3u8";
            // Every listed track needs a written playlist before finishing.
            for (Object encoder : this.trackOrder) {
                Intrinsics.checkNotNullParameter((String)encoder, "it");
                TrackSettings settings = (TrackSettings)this.tracks.get((String)encoder);
                if (settings == null || !settings.enabled) {
                    index = null;
                    break;
                }
            }
        } else {
            index = null;
        }
        if (index == null) return;
        // Set before the rename and the callback, so a repeated call cannot report a second time.
        this.finished = true;
        if (keepAll) {
            // Runs only when indexName is set; the dir entry named index.m3u8 takes that name.
            StorageFile indexFile = this.dir.getEntry("index.m3u8");
            indexFile.rename(this.indexName);
        }
        this.playlistSink.convert(index);
    }

    public final void updateManifest(String track, TrackSettings settings, boolean ended, String addedFile) {
        PlaylistIndex index = this.manifestCache;
        // Without a manifest cache this method does nothing.
        if (index == null) {
            return;
        }
        ArrayList<SequenceEntry> modifications = new ArrayList<SequenceEntry>(CollectionsKt.collectionSizeOrDefault(settings.buffer, 10));
        Iterator<SegmentEntry> iterator = ((Iterable<SegmentEntry>)settings.buffer).iterator();
        while (iterator.hasNext()) {
            SegmentEntry entry = iterator.next();
            modifications.add(new SequenceEntry(entry.sequence, entry.seconds, entry.file.getName(), entry.tags));
        }
        // The snapshot is built outside the lock; only the hand-off to the cache is synchronized
        // on it.
        KeptResult result = new KeptResult(modifications, settings.timeoutMs, settings.rate, settings.maxRate, ended);
        synchronized (index) {
            Intrinsics.checkNotNullParameter(track, "track");
            // A closed index ignores any further updates.
            if (!index.closed) {
                Object existing = index.tracks.get(track);
                if (existing == null) {
                    existing = new TrackState();
                    index.tracks.put(track, existing);
                }
                TrackState state = (TrackState)existing;
                state.result = result;
                state.insertDiscontinuity = settings.maxRate;
                if (addedFile != null) {
                    // Drops entries equal to TypedAction(addedFile, 4) from this track's action
                    // list.
                    CollectionsKt.removeAll(state.actions, new TypedAction(addedFile, 4));
                }
                index.commitTrack(track);
            }
        }
    }

    public final StorageFile writeFile(String name, WritableSource content) throws IOException, ProviderException {
        long written = this.bytesWritten;
        FileStore directory = this.dir;
        Intrinsics.checkNotNullParameter(directory, "directory");
        // Fails before writing when bytesWritten already exceeds maxBytes, or when the store
        // reports less than 32 MiB (33554432 bytes). The check uses the total from before this
        // file, so a single write can push bytesWritten past maxBytes.
        if (written > this.maxBytes || directory.getSize() < 33554432L) {
            throw new ProviderException(ErrorType.NETWORK, "provider.record.no_space");
        }
        StorageFile file = directory.getEntry(name);
        OutputStream output = file.openAppendStream();
        try {
            // The whole content is written, starting at offset 0.
            content.writeTo(output, 0L, content.getLength());
        } catch (Throwable exception) {
            try {
                throw exception;
            } finally {
                // On failure the stream is closed quietly with the original exception, which is
                // then rethrown, and bytesWritten stays unchanged.
                ViewHelper.closeQuietly(output, exception);
            }
        }
        output.close();
        // Only a completed write adds to bytesWritten.
        this.bytesWritten += content.getLength();
        return file;
    }
}
