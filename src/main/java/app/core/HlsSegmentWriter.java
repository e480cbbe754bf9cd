/*
 * Writes a live stream into numbered part-N.ts files in a FileStore and keeps an HLS playlist
 * describing them. write opens a segment file when none is open and appends to it, trimming old
 * segments when the buffered total exceeds maxBytes. onEvent closes the open segment, records it,
 * trims by duration and size, rewrites the playlist and reports buffered bytes and trimmed time.
 * onSegmentReady receives the playlist file name once, after enough media is buffered or when the
 * stream ends. Segments sit in a deque from oldest to newest, and removing one deletes its file
 * and updates the running counters.
 */
package app.core;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class HlsSegmentWriter implements StreamSink {

    public final FileStore directory;
    public final int targetDuration;
    public final long maxBytes;
    public final double minDuration;
    public final Converter onSegmentReady;
    public final Converter onPlaylistUpdate;
    public final Converter onPlaylistReady;

    public final ObjectDeque segments = new ObjectDeque();
    /**
     * Starts at -1 so the first segment file is part-0.ts.
     */
    public int sequenceIndex = -1;
    /**
     * Counts removed segments that carried a discontinuity; this becomes
     * EXT-X-DISCONTINUITY-SEQUENCE.
     */
    public long discontinuityCount;
    public boolean endSeen;
    public BufferedOutputStream output;
    public StorageFile currentFile;
    /**
     * Bytes in the open segment, reset each time a new file opens.
     */
    public long bytesInSegment;
    /**
     * Bytes in all retained segments plus the open one, reduced as segments are removed.
     */
    public long bufferedBytes;
    /**
     * Seconds of media removed from the front, added to the buffered time that is reported.
     */
    public double trimmedDuration;
    /**
     * Resolves the playlist file once, through PlaylistFileTask.
     */
    public final SynchronizedLazy lazyFile;

    /**
     * Ensures onSegmentReady fires only once.
     */
    public boolean playlistStarted;
    public boolean playlistWritten;

    public HlsSegmentWriter(FileStore directory, int targetDuration, long maxBytes, double minDuration,
            Converter onSegmentReady, Converter onPlaylistUpdate, Converter onPlaylistReady) {
        Intrinsics.checkNotNullParameter(directory, "dir");
        this.directory = directory;
        this.targetDuration = targetDuration;
        this.maxBytes = maxBytes;
        this.minDuration = minDuration;
        this.onSegmentReady = onSegmentReady;
        this.onPlaylistUpdate = onPlaylistUpdate;
        this.onPlaylistReady = onPlaylistReady;

        SynchronizedLazy lazy = new SynchronizedLazy(new PlaylistFileTask(this));
        this.lazyFile = lazy;
    }

    @Override
    public void onEvent(Object obj) throws IOException {
        Quantity evt = (Quantity) obj;
        double duration = evt.value;
        boolean discontinuity = evt.enabled;
        // A StreamEnd still supplies the duration and discontinuity flag for the last segment.
        boolean isFinal = evt instanceof StreamEnd;
        if (isFinal) {
            endSeen = true;
        }
        OutputStream out = output;
        // With no open segment, a non-final event does nothing, while a final one still rewrites
        // the playlist.
        if (out != null) {
            output = null;
            out.close();
            int index = sequenceIndex;
            StorageFile file = currentFile;
            Intrinsics.checkNotNull(file);
            long bytes = bytesInSegment;
            // Durations below 0.1 seconds are raised to 0.1, so every segment gets a positive
            // EXTINF.
            if (duration < 0.1) {
                duration = 0.1;
            }
            segments.addLast(new MediaPart(index, file, bytes, duration, discontinuity));

            while (true) {
                ObjectDeque deque = segments;
                // Trimming never goes below 3 segments. Above that, the oldest are removed while
                // the total duration exceeds targetDuration minutes or the buffered bytes exceed
                // three quarters of maxBytes.
                if (deque.size > 3) {
                    Iterator it = deque.iterator();
                    double totalDuration = 0.0;
                    while (it.hasNext()) {
                        totalDuration += ((MediaPart) it.next()).durationSec;
                    }
                    // For example, targetDuration 30 allows 1800 seconds, and maxBytes 400000000
                    // allows 300000000 bytes.
                    if (!(totalDuration > (double) (targetDuration * 60)) && bufferedBytes <= (maxBytes * 3) / 4) {
                        break;
                    }
                    removeOldestSegment();
                } else {
                    break;
                }
            }
        } else if (!isFinal) {
            return;
        }
        writePlaylist(isFinal);
        if (!segments.isEmpty()) {
            Converter update = onPlaylistUpdate;
            Long value1 = bufferedBytes;
            update.convert(value1);
            Converter ready = onPlaylistReady;
            // Trimmed seconds are reported in milliseconds, truncated, so 12.5 seconds becomes
            // 12500.
            long ms = (long) (trimmedDuration * 1000);
            Long value2 = ms;
            ready.convert(value2);

            // A non-final stream waits until trimmed plus retained seconds reach minDuration,
            // while a final event skips that check.
            if (!playlistStarted) {
                if (!isFinal) {
                    double total = trimmedDuration;
                    Iterator it = segments.iterator();
                    double sum = 0.0;
                    while (it.hasNext()) {
                        sum += ((MediaPart) it.next()).durationSec;
                    }
                    total += sum;
                    if (!(total >= minDuration)) {
                        return;
                    }
                }
                playlistStarted = true;
                // The first readiness report passes the playlist file's name.
                String name = ((StorageFile) lazyFile.getValue()).getName();
                onSegmentReady.convert(name);
            }
        }
    }

    @Override
    public void onEnd(EndReason ending) {
        Intrinsics.checkNotNullParameter(ending, "ending");
        OutputStream out = this.output;
        if (out != null) {
            this.output = null;
            try {
                out.close();
            } catch (Throwable th) {
                // A failure while closing is wrapped in a Result object instead of being thrown.
                ResultKt.createFailure(th);
            }
        }
        // A closing playlist with the end marker is written here only for GAVE_UP and only if no
        // StreamEnd was seen.
        if (ending == EndReason.GAVE_UP && !endSeen) {
            writePlaylist(true);
        }
    }

    @Override
    public void write(int i, byte[] array) throws IOException, ProviderException {
        OutputStream out = output;
        if (out == null) {
            // Opening a new segment needs directory.getSize() to be at least 33554432 (32 MiB);
            // otherwise an UNSUPPORTED ProviderException is raised.
            if (directory.getSize() < 33554432L) {
                throw new ProviderException(ErrorType.UNSUPPORTED, "provider.buffer.no_space");
            }
            int idx = sequenceIndex + 1;
            sequenceIndex = idx;
            StorageFile file = directory.getEntry("part-" + idx + ".ts");
            currentFile = file;
            bytesInSegment = 0;
            // Writes go through a 64 KiB buffer.
            out = output = new BufferedOutputStream(file.openOutputStream(), 65536);
        }
        out.write(array, 0, i);
        long n = (long) i;
        bytesInSegment += n;
        long bytes = bufferedBytes + n;
        bufferedBytes = bytes;
        // Above maxBytes, old segments are removed down to three quarters of maxBytes while more
        // than 3 remain, and then the playlist is rewritten.
        if (bytes > maxBytes) {
            ObjectDeque deque = segments;
            if (deque.size > 3) {
                while (bufferedBytes > (maxBytes * 3) / 4 && deque.size > 3) {
                    removeOldestSegment();
                }
                writePlaylist(false);
            }
        }
        // If trimming could not bring the total under maxBytes, this write fails after its bytes
        // were already written to the file.
        if (bufferedBytes > maxBytes) {
            throw new ProviderException(ErrorType.UNSUPPORTED, "provider.buffer.no_space");
        }
    }

    public final void writePlaylist(boolean isEnd) {
        ObjectDeque deque = segments;
        // Nothing is written until at least one segment is recorded.
        if (deque.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        Iterator it = deque.iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException();
        }
        double maxDuration = ((MediaPart) it.next()).durationSec;
        while (it.hasNext()) {
            maxDuration = Math.max(maxDuration, ((MediaPart) it.next()).durationSec);
        }
        // The target duration is the longest segment rounded up, with a minimum of 1; segments of
        // 5.2 and 6.01 seconds give 7.
        int rounded = (int) Math.ceil(maxDuration);
        if (rounded < 1) {
            rounded = 1;
        }
        if (deque.isEmpty()) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        }
        // The oldest retained segment's number becomes EXT-X-MEDIA-SEQUENCE, so that value
        // advances as segments are trimmed.
        MediaPart first = (MediaPart) deque.elements[deque.head];
        StringBuilder part1 = new StringBuilder();
        part1.append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:");
        part1.append(rounded);
        part1.append("\n#EXT-X-MEDIA-SEQUENCE:");
        part1.append(first.number);
        part1.append("\n");
        String header = part1.toString();
        sb.append(header);
        long discontinuityCount = this.discontinuityCount;
        // The discontinuity-sequence line appears only after a discontinuous segment has been
        // removed.
        if (discontinuityCount > 0L) {
            sb.append("#EXT-X-DISCONTINUITY-SEQUENCE:" + discontinuityCount + "\n");
        }
        Iterator it2 = deque.iterator();
        while (it2.hasNext()) {
            MediaPart seg = (MediaPart) it2.next();
            String disc = seg.discontinuity ? "#EXT-X-DISCONTINUITY\n" : "";
            sb.append(disc);
            sb.append("#EXTINF:" + seg.durationSec + ",\n" + seg.file.getName() + "\n");
        }
        // The end marker is added only when isEnd is true.
        if (isEnd) {
            sb.append("#EXT-X-ENDLIST\n");
        }
        String result = sb.toString();
        StorageFile file = (StorageFile) lazyFile.getValue();
        // The full playlist text is handed to rename on the lazily resolved file.
        file.rename(result);
        playlistWritten = true;
    }

    /**
     * Drops the head segment, deletes its file, subtracts its bytes from bufferedBytes and adds
     * its duration to trimmedDuration. Both callers invoke it only while more than 3 segments
     * remain.
     */
    public final void removeOldestSegment() throws IOException {
        ObjectDeque deque = segments;
        MediaPart seg = (MediaPart) deque.removeFirst();
        bufferedBytes -= seg.bytes;
        trimmedDuration += seg.durationSec;
        StorageFile file = seg.file;
        file.delete();
        if (seg.discontinuity) {
            discontinuityCount += 1L;
        }
    }
}
