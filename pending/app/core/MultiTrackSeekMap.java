/*
 * Turns a requested time into one or two byte-offset SeekPoints across several indexed tracks.
 * When referenceTrackIndex is not -1, that track snaps the time to one of its samples and may
 * offer a second, later point. Each other track then lowers the offsets to its own samples at
 * those times, so no track's matching sample lies before the chosen offset. getLength returns the
 * fixed duration, and isReady and isFinished return constants.
 */
package app.core;

public final class MultiTrackSeekMap implements ChunkSource2 {
    public final long durationUs;
    public final int referenceTrackIndex;
    public final IndexedTrack[] tracks;

    public MultiTrackSeekMap(long durationUs, IndexedTrack[] tracks, int referenceTrackIndex) {
        this.durationUs = durationUs;
        this.tracks = tracks;
        this.referenceTrackIndex = referenceTrackIndex;
    }

    @Override // app.core.ChunkSource2
    public final boolean isReady() {
        return false;
    }

    @Override // app.core.ChunkSource2
    public final boolean isFinished() {
        return true;
    }

    @Override // app.core.ChunkSource2
    public final SeekPoints readChunk(long timeUs) {
        IndexedTrack[] tracks = this.tracks;
        int length = tracks.length;
        SeekPoint seekPoint = SeekPoint.START;
        // With no tracks there is nothing to search, so both points are SeekPoint.START.
        if (length == 0) {
            return new SeekPoints(seekPoint, seekPoint);
        }
        // With -1 the requested time is kept, and firstOffset starts at Long.MAX_VALUE for the
        // other tracks to lower.
        int i = this.referenceTrackIndex;
        // -9223372036854775807L marks an unset second seek time
        long secondTimeUs = -9223372036854775807L;
        long firstOffset = Long.MAX_VALUE;
        long secondOffset = -1;
        if (i != -1) {
            SampleIndex sampleIndex = tracks[i].sampleIndex;
            int indexAtOrBefore = sampleIndex.getIndexAtOrBefore(timeUs);
            if (indexAtOrBefore == -1) {
                indexAtOrBefore = sampleIndex.getIndexAtOrAfter(timeUs);
            }
            long[] offsets = sampleIndex.offsets;
            long[] timestamps = sampleIndex.timestamps;
            // When the reference track has no sample either way, the start point is returned
            // without consulting the other tracks.
            if (indexAtOrBefore == -1) {
                return new SeekPoints(seekPoint, seekPoint);
            }
            long firstTimeUs = timestamps[indexAtOrBefore];
            long offset = offsets[indexAtOrBefore];
            // Example: timestamps 0, 1000 and 2000 with offsets 100, 500 and 900, and a request of
            // 1500 that snaps to index 1, give a first point of 1000 at offset 500. An at-or-after
            // index of 2 adds a second point of 2000 at offset 900.
            if (firstTimeUs < timeUs && indexAtOrBefore < sampleIndex.sampleCount - 1) {
                int indexAtOrAfter = sampleIndex.getIndexAtOrAfter(timeUs);
                if (indexAtOrAfter != -1 && indexAtOrAfter != indexAtOrBefore) {
                    secondOffset = offsets[indexAtOrAfter];
                    secondTimeUs = timestamps[indexAtOrAfter];
                }
            } else {
                secondOffset = -1;
            }
            firstOffset = offset;
            // The other tracks are then searched at the snapped time.
            timeUs = firstTimeUs;
        }
        for (int i2 = 0; i2 < tracks.length; i2++) {
            if (i2 != i) {
                SampleIndex sampleIndex2 = tracks[i2].sampleIndex;
                long[] trackOffsets = sampleIndex2.offsets;
                int indexAtOrBefore2 = sampleIndex2.getIndexAtOrBefore(timeUs);
                if (indexAtOrBefore2 == -1) {
                    indexAtOrBefore2 = sampleIndex2.getIndexAtOrAfter(timeUs);
                }
                if (indexAtOrBefore2 != -1) {
                    // Keeps the earliest offset that any track needs at that time.
                    firstOffset = Math.min(trackOffsets[indexAtOrBefore2], firstOffset);
                }
                if (secondTimeUs != -9223372036854775807L) {
                    int indexAtOrBefore3 = sampleIndex2.getIndexAtOrBefore(secondTimeUs);
                    if (indexAtOrBefore3 == -1) {
                        indexAtOrBefore3 = sampleIndex2.getIndexAtOrAfter(secondTimeUs);
                    }
                    if (indexAtOrBefore3 != -1) {
                        secondOffset = Math.min(trackOffsets[indexAtOrBefore3], secondOffset);
                    }
                }
            }
        }
        SeekPoint seekPoint2 = new SeekPoint(timeUs, firstOffset);
        if (secondTimeUs == -9223372036854775807L) {
            return new SeekPoints(seekPoint2, seekPoint2);
        }
        return new SeekPoints(seekPoint2, new SeekPoint(secondTimeUs, secondOffset));
    }

    @Override // app.core.ChunkSource2
    public final long getLength() {
        return this.durationUs;
    }
}
