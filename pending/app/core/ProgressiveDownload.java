/*
 * Loads a whole resource as a single sample for one track. It resets any nonzero time offsets on
 * the output's sample queues and sets the track format. It then streams bytes from the current
 * position until the input ends and records one sample covering everything written. position
 * advances after each write, so a load that fails partway resumes from the bytes already read on
 * the next call. lastChunk becomes true only after a complete load.
 */
package app.core;

import java.io.IOException;

public final class ProgressiveDownload extends TrackBase {
    public long position;
    public boolean lastChunk;
    public final int trackIndex;
    public final Format trackFormat;

    public ProgressiveDownload(DataSource dataSource, MediaRequestSpec requestSpec, Format format, int selectionReason,
            Object selectionData, long startTime, long endTime, long chunkIndex, int trackIndex, Format trackFormat) {
        super(dataSource, requestSpec, format, selectionReason, selectionData, startTime, endTime, -9223372036854775807L,
                -9223372036854775807L, chunkIndex);
        this.trackIndex = trackIndex;
        this.trackFormat = trackFormat;
    }

    @Override
    public final void load() throws IOException {
        CountingDataSource dataSource = this.dataSource;
        ServiceHub defaultTrackOutput = this.format;
        // getClass() throws NullPointerException if the output is null, which stops the load
        // before any state is touched.
        defaultTrackOutput.getClass();

        for (SampleQueue sampleQueue : (SampleQueue[]) defaultTrackOutput.sampleQueues) {
            // Queues already at offset 0 are left alone, so formatChanged is raised only on queues
            // whose offset actually changes.
            if (sampleQueue.timeOffset != 0) {
                sampleQueue.timeOffset = 0L;
                sampleQueue.formatChanged = true;
            }
        }
        SampleSink trackOutput = defaultTrackOutput.getTrackOutput(trackIndex);
        trackOutput.setFormat(trackFormat);
        try {
            MediaRequestSpec dataSpecWithOffset = requestSpec.withOffset(position);
            long length = dataSource.open(dataSpecWithOffset);
            // A length of -1 means the length is unknown and is kept as is; otherwise the
            // remaining length is made absolute by adding the resume offset, e.g. 400 bytes left
            // from position 600 gives 1000.
            if (length != -1) {
                length += position;
            }
            BufferedExtractorInput extractorInput = new BufferedExtractorInput(dataSource, position, length);
            int sampleData = 0;

            // Reads until the input reports its end with -1.
            while (sampleData != -1) {
                position += (long) sampleData;
                sampleData = trackOutput.writeSample(extractorInput, Integer.MAX_VALUE, true);
            }
            int i = (int) position;
            // Records one sample at startTime whose size is the total byte count in position, at
            // offset 0.
            trackOutput.sampleMetadata(startTime, 1, i, 0, null);
        } finally {
            // The source is closed on success and on failure; a failure skips the lastChunk
            // assignment below.
            AppInitializer.closeQuietly(dataSource);
        }
        this.lastChunk = true;
    }

    @Override
    public final boolean isLastChunk() {
        return this.lastChunk;
    }

    @Override
    public final void release() {
    }
}
