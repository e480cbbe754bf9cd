/*
 * Loads one media segment into a TrackOutputSet through an extractor, optionally reading a pending
 * source first. load runs the pending spec and then the main spec through loadSegment. loadSegment
 * opens input via createExtractorInput and feeds it to the extractor until reading stops or
 * cancelLoad sets loadCanceled. nextLoadPosition records progress, so a repeated load resumes
 * mid-spec. createExtractorInput builds the extractor once, takes the timestamp offset from an ID3
 * private frame when one is present, and pushes DRM data to enabled sample queues on every open.
 */
package app.core;

import android.net.Uri;

import java.util.Objects;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.math.BigInteger;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import com.google.common.base.Preconditions;

public final class TsMediaChunk extends SegmentChunk {

    /**
     * Shared by all chunks; each constructor takes the next value as its uid.
     */
    public static final AtomicInteger instanceCount = new AtomicInteger();

    /** An identifier for the instance of this class within its process. */
    public final int uid;

    public final DrmInitData drmInitData;

    public final boolean isSegmentEnd;
    /**
     * getSampleIndex requires this to be false.
     */
    public boolean tracksLocked;

    /**
     * When true, load skips the main dataSpec, but a pending load still runs.
     */
    public final boolean skipLoad;
    public final MediaSourceBuilder mediaSourceBuilder;
    public final List extractorOverrides;
    public final Session5 reusableExtractor;
    public final MetadataParser metadataParser;
    public final ByteBuffer2 scratchBuffer;
    public final boolean loadFromStart;
    public final int trackType;
    public final int selectionLevel;
    /**
     * Optional spec read from pendingSource before dataSpec; hasPendingLoad starts true only when
     * this is non-null.
     */
    public final MediaRequestSpec pendingSpec;
    public final DataSource pendingSource;
    public final boolean pendingFromStart;
    public final Uri sourceUri;
    public final boolean timestampWaitForever;
    public final TimestampAdjuster timestampAdjuster;

    /**
     * Null until load adopts an open reusableExtractor or createExtractorInput builds one; once it
     * is set, later opens skip ID3 sniffing and extractor setup.
     */
    public Session5 extractor;
    /**
     * Must be set before load runs; load dereferences it first and throws NullPointerException if
     * it is null.
     */
    public TrackOutputSet trackOutput;

    /**
     * Starts empty; getSampleIndex returns 0 for positions past its end.
     */
    public ImmutableList sampleIndices;
    /**
     * End time minus start time when the constructor got hasDuration, otherwise the
     * -9223372036854775807 marker that hasTimestamp tests.
     */
    public long durationUs;

    /**
     * Volatile so that a cancelLoad from another thread is seen by loadSegment, which checks this
     * flag before each read.
     */
    public volatile boolean loadCanceled;
    public boolean hasPendingLoad;
    /**
     * Bytes already consumed from the current spec, counted from spec.position, so a repeated
     * loadSegment resumes instead of rereading.
     */
    public int nextLoadPosition;
    /**
     * Set by load, and true only when loading ended without a cancel.
     */
    public boolean loadFinished;
    public final Allocator allocator;
    public boolean loadStarted;

    /**
     * Parses a hexadecimal string (optionally prefixed with "0x") into a 16-byte array,
     * keeping the low-order bytes.
     */
    public static byte[] parseHexKey(String p) {
        // The prefix test uses the normalized string, but the cut is taken from p itself. Example:
        // "0x1f" leaves "1f", BigInteger yields the single byte 0x1f, start is 0, and that byte
        // lands at index 15 after fifteen zero bytes.
        String hex = MathUtils.normalize(p).startsWith("0x") ? p.substring(2) : p;
        byte[] bytes = new BigInteger(hex, 16).toByteArray();
        byte[] toReturn = new byte[16];
        // toByteArray can add a leading sign byte, giving 17 bytes for a 16-byte value with its
        // top bit set; start skips every byte before the last 16.
        int start = bytes.length > 16 ? bytes.length - 16 : 0;
        System.arraycopy(bytes, start, toReturn,
            toReturn.length - bytes.length + start,
            bytes.length - start);
        return toReturn;
    }

    public TsMediaChunk(
        MediaSourceBuilder factory,
        DataSource dataSource,
        MediaRequestSpec dataSpec,
        Format trackFormat,
        boolean loadFromStart,
        DataSource pendingSource,
        MediaRequestSpec pendingSpec,
        boolean pendingFromStart,
        Uri sourceUri,
        List extractorOverrides,
        int trackSelectionReason,
        Object trackSelectionData,
        long startTimeUs,
        long endTimeUs,
        long chunkIndex,
        int trackType,
        boolean hasDuration,
        int selectionLevel,
        boolean skipLoad,
        boolean isMasterTimestampSource,
        TimestampAdjuster timestampAdjuster,
        DrmInitData drmInitData,
        Session5 extractor,
        MetadataParser metadataParser,
        ByteBuffer2 scratchBytes,
        boolean tracksLocked,
        boolean isSegmentEnd,
        Allocator allocator) {
        // durationUs is derived only with hasDuration, hasPendingLoad follows whether pendingSpec
        // was given, and isMasterTimestampSource is kept as timestampWaitForever, which becomes
        // the second argument to waitUntilInitialized.
        super(dataSource, dataSpec, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs, chunkIndex);
        this.loadFromStart = loadFromStart;
        this.trackType = trackType;
        this.durationUs = hasDuration ? endTimeUs - startTimeUs : -9223372036854775807L;
        this.selectionLevel = selectionLevel;
        this.pendingSpec = pendingSpec;
        this.pendingSource = pendingSource;
        this.hasPendingLoad = pendingSpec != null;
        this.pendingFromStart = pendingFromStart;
        this.sourceUri = sourceUri;
        this.timestampWaitForever = isMasterTimestampSource;
        this.timestampAdjuster = timestampAdjuster;
        this.skipLoad = skipLoad;
        this.mediaSourceBuilder = factory;
        this.extractorOverrides = extractorOverrides;
        this.drmInitData = drmInitData;
        this.reusableExtractor = extractor;
        this.metadataParser = metadataParser;
        this.scratchBuffer = scratchBytes;
        this.tracksLocked = tracksLocked;
        this.isSegmentEnd = isSegmentEnd;
        this.allocator = allocator;
        this.sampleIndices = RegularImmutableList.EMPTY;
        this.uid = instanceCount.getAndIncrement();
    }

    /**
     * With fromStart the whole spec is reopened, and any earlier progress is skipped with
     * peekFullyOptional; otherwise the spec is reopened shifted by nextLoadPosition. ds is closed
     * on every exit, including cancellation and errors.
     */
    public final void loadSegment(DataSource ds, MediaRequestSpec spec, boolean fromStart, boolean isMasterTimestampSource) throws IOException {
        MediaRequestSpec loadSpec = spec;
        boolean skipFirst = false;
        if (fromStart) {
            skipFirst = (nextLoadPosition != 0);
        } else loadSpec = spec.withOffset(nextLoadPosition);
        try {
            BufferedExtractorInput input = createExtractorInput(ds, loadSpec, isMasterTimestampSource);
            if (skipFirst) input.peekFullyOptional(nextLoadPosition, false);

            // Example: with spec.position 1000 and input.position 9000 when reading stops,
            // nextLoadPosition becomes 8000; this is recorded even when reading throws.
            try {
                // Keeps reading while readFrom returns true, and stops when it returns false or
                // when loadCanceled is seen before a read.
                while (true) {
                    boolean finished = loadCanceled;
                    if (finished) { return; }
                    finished = extractor.readFrom(input);
                    if (!finished) break;
                }
            } catch (EOFException e) {
                // EOF is rethrown unless bit 16384 of trackFormat.flags is set; in that case the
                // extractor is closed and the method returns normally.
                if ((trackFormat.flags & 16384) == 0) throw e;
                else extractor.close();
            } finally {
                // Measured from the start of the original request, not the offset one.
                nextLoadPosition = (int) (input.position - spec.position);
            }

            return;
        } finally {
            AppInitializer.closeQuietly(ds);
        }
    }

    @Override
    public final boolean isLastChunk() {
        throw null;
    }

    /**
     * An open reusableExtractor is adopted only when no extractor exists yet, and adopting it
     * cancels the pending load. The pending load runs first with no timestamp wait. Its progress
     * and flag are reset only after it succeeds, so a failed pending read resumes on the next call
     * instead of being skipped.
     */
    @Override
    public final void load() throws IOException {
        TrackOutputSet trackOutput = this.trackOutput;
        trackOutput.getClass();
        if (extractor == null) {
            Session5 reusable = this.reusableExtractor;
            if (reusable != null && reusable.isOpen()) {
                extractor = reusableExtractor;
                hasPendingLoad = false;
            }
        }

        MediaRequestSpec pendingSpec = this.pendingSpec;
        DataSource pendingSource = this.pendingSource;
        if (hasPendingLoad) {
            Objects.requireNonNull(pendingSource);
            Objects.requireNonNull(pendingSpec);
            loadSegment(pendingSource, pendingSpec, this.pendingFromStart, false);
            // Progress is kept per spec, so the main spec must start from byte 0 once the pending
            // one completes.
            nextLoadPosition = 0;
            hasPendingLoad = false;
        }

        if (!loadCanceled) {
            if (!skipLoad) loadSegment(dataSource, dataSpec, loadFromStart, true);
            // Also true when skipLoad left the main spec unread, as long as no cancel arrived.
            this.loadFinished = !loadCanceled;
        }
    }

    @Override
    public final void cancelLoad() {
        loadCanceled = true;
    }

    /**
     * Throws IllegalStateException once tracks are locked; positions at or past the end of
     * sampleIndices give 0.
     */
    public final int getSampleIndex(int firstSampleIndex) {
        Preconditions.checkState(!tracksLocked);
        if (firstSampleIndex >= sampleIndices.size()) return 0;
        else return (Integer) sampleIndices.get(firstSampleIndex);
    }

    /**
     * True when the constructor received hasDuration, since only then does durationUs leave its
     * marker value.
     */
    public final boolean hasTimestamp() {
        return durationUs != -9223372036854775807L;
    }

    /**
     * Opens the given source and returns input for reading it, creating and configuring the
     * extractor if there is none yet.
     *
     * @param dataSource         The {@link DataSource} to read the data.
     * @param dataSpec           Defines the data to be read.
     * @param isMasterTimestampSource True to wait for the timestamp adjuster before reading.
     * @return The configured {@link BufferedExtractorInput}.
     * @throws IOException If an error occurred opening the source.
     */
    public final BufferedExtractorInput createExtractorInput(DataSource dataSource, MediaRequestSpec dataSpec, boolean isMasterTimestampSource) throws IOException {
        // The length returned by open becomes the length of the BufferedExtractorInput built
        // below.
        long length = dataSource.open(dataSpec);
        long tsTimestamp = startTimeUs;
        TimestampAdjuster t = timestampAdjuster;
        // Only the main spec waits for the adjuster at startTimeUs. An interruption becomes
        // InterruptedIOException and a timeout is wrapped in IOException, so both leave through
        // load's IOException path.
        if (isMasterTimestampSource) {
            try {
                t.waitUntilInitialized(tsTimestamp, timestampWaitForever);
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            } catch (TimeoutException ex) {
                throw new IOException(ex);
            }
        }
        BufferedExtractorInput input = new BufferedExtractorInput(dataSource, dataSpec.position, length);
        TrackOutputSet trackOutputSet;
        // Sniffing and extractor setup happen only on the first open; later opens only refresh the
        // DRM data below.
        if (extractor == null) {
            ByteBuffer2 buffer2 = scratchBuffer;
            input.bufferPosition = 0;
            long id3Timestamp = -9223372036854775807L;
            boolean headerRead = true;
            try {
                // Peeks the 10-byte ID3 header into the shared scratch buffer, with bufferPosition
                // set to 0 beforehand.
                buffer2.reserve(10);
                input.readFullyOptional(buffer2.bytes, 0, 10, false);
            } catch (EOFException e) {
                // Input too short for an ID3 header.
                headerRead = false;
            }
            // 4801587 is the "ID3" tag marker.
            if (headerRead && buffer2.readId3Marker() == 4801587) {
                // Skips three more header bytes to reach the synchsafe size. Example: a size of
                // 100 gives totalLength 110, so a 10-byte buffer is grown and the 10 header bytes
                // are copied across from the old array.
                buffer2.skip(3);
                int expectedLength = buffer2.readSynchsafeInt();
                final int totalLength = 10 + expectedLength;
                byte[] data = buffer2.bytes;
                if (totalLength > data.length) {
                    buffer2.reserve(totalLength);
                    System.arraycopy(data, 0, buffer2.bytes, 0, 10);
                }
                input.readFullyOptional(buffer2.bytes, 10, expectedLength, false);
                // If parse returns null, no frame is searched and id3Timestamp keeps its marker
                // value.
                MetadataGroup md = metadataParser.parse(expectedLength, buffer2.bytes);
                if (md != null) {
                    PrivateFrame pf;
                    Descriptor2[] frames = md.entries;
                    int len = frames.length;
                    Descriptor2 found = null;
                    int i;
                    // Stops at the first PrivateFrame whose owner matches, so later matches are
                    // ignored.
                    for (i = 0; i < len; ++i) {
                        Descriptor2 entry = frames[i];
                        if (PrivateFrame.class.isAssignableFrom(entry.getClass())) {
                            pf = (PrivateFrame) PrivateFrame.class.cast(entry);
                            if (pf.owner.equals("com.apple.streaming.transportStreamTimestamp")) {
                                found = entry;
                            }
                        }
                        if (found != null) break;
                    }
                    pf = (PrivateFrame) found;
                    if (pf != null) {
                        // The first 8 bytes of the frame's data are read as one long through a
                        // buffer window of exactly 8 bytes.
                        System.arraycopy(pf.data, 0, buffer2.bytes, 0, 8);
                        buffer2.setPosition(0);
                        buffer2.setLimit(8);
                        // Keep the low 33 bits of the timestamp.
                        id3Timestamp = buffer2.readLong() & 8589934591L;
                    }
                }
            }
            // bufferPosition goes back to 0 after the ID3 peek, before the extractor is built on
            // this same input.
            input.bufferPosition = 0;
            Session5 tsExtractor = reusableExtractor;
            // A reusable extractor is copied rather than shared; otherwise the builder creates one
            // from the URI, format, overrides, adjuster, response headers, input and allocator.
            if (tsExtractor != null) {
                tsExtractor = tsExtractor.copy();
            } else {
                Uri uri = dataSpec.uri;
                Map headers = dataSource.getResponseHeaders();
                Allocator allocator = this.allocator;
                tsExtractor = mediaSourceBuilder.createExtractor(uri, trackFormat, extractorOverrides, timestampAdjuster, headers, input, allocator);
            }
            extractor = tsExtractor;
            long timestampUs;
            // For a closed extractor, the offset is the unadjusted ID3 timestamp when one was
            // found and startTimeUs otherwise; for an open one it is 0. In both cases only queues
            // whose offset actually changes are flagged for a format update.
            if (extractor.isClosed()) {
                long timestampOffsetUs = tsTimestamp;
                trackOutputSet = trackOutput;
                if (id3Timestamp != -9223372036854775807L) {
                    timestampOffsetUs = t.unadjustTimestamp(id3Timestamp);
                }
                if (trackOutputSet.timestampOffsetUs != timestampOffsetUs) {
                    trackOutputSet.timestampOffsetUs = timestampOffsetUs;
                    TransportStreamTimestampFilter[] sampleQueues = trackOutputSet.sampleQueues;
                    int count = sampleQueues.length;
                    for (int i = 0; i < count; ++i) {
                        SampleQueue sampleQueue = sampleQueues[i];
                        if (sampleQueue.offsetUs != timestampOffsetUs) {
                            sampleQueue.offsetUs = timestampOffsetUs;
                            sampleQueue.needsFormatUpdate = true;
                        }
                    }
                }
            } else {
                trackOutputSet = trackOutput;
                long previousTimestampOffsetUs = trackOutputSet.timestampOffsetUs;
                timestampUs = 0L;
                if (previousTimestampOffsetUs != timestampUs) {
                    trackOutputSet.timestampOffsetUs = timestampUs;
                    TransportStreamTimestampFilter[] sampleQueues = trackOutputSet.sampleQueues;
                    int count = sampleQueues.length;
                    for (int i = 0; i < count; ++i) {
                        SampleQueue sampleQueue = sampleQueues[i];
                        if (sampleQueue.offsetUs != timestampUs) {
                            sampleQueue.offsetUs = timestampUs;
                            sampleQueue.needsFormatUpdate = true;
                        }
                    }
                }
            }
            trackOutputSet = this.trackOutput;
            // Pending samples are cleared before the new extractor is applied to the outputs.
            trackOutputSet.pendingSamples.clear();
            extractor.apply(trackOutputSet);
        }
        trackOutputSet = trackOutput;
        DrmInitData oldDrmInitData = trackOutputSet.drmInitData;
        DrmInitData newDrmInitData = drmInitData;
        // Runs on every open. Objects.equals treats two nulls as equal. On a change, only enabled
        // queues take the new DRM data and are flagged; disabled ones keep the old value.
        if (!Objects.equals(oldDrmInitData, newDrmInitData)) {
            trackOutputSet.drmInitData = newDrmInitData;
            for (int i = 0; i < trackOutputSet.sampleQueues.length; i++) {
                if (trackOutputSet.sampleEnabled[i]) {
                    TransportStreamTimestampFilter sampleQueue = trackOutputSet.sampleQueues[i];
                    sampleQueue.drmInitData = newDrmInitData;
                    sampleQueue.needsFormatUpdate = true;
                }
            }
        }
        return input;
    }
}
