/*
 * Value object for MP4 creation and modification times plus a timescale, compared, hashed and
 * printed by all three fields. As a Descriptor2 it has no description or data, and populate writes
 * nothing to the sink.
 */
package app.core;

import app.core.ZC;

public final class Mp4Timestamp implements Descriptor2 {
    public final long creationTime;
    public final long modificationTime;
    public final long timescale;

    /**
     * With no timescale given, the field is set to -1, and that value takes part in equals and
     * hashCode like any other.
     */
    public Mp4Timestamp(long creationTime, long modificationTime) {
        this.creationTime = creationTime;
        this.modificationTime = modificationTime;
        this.timescale = -1L;
    }

    @Override
    public final ZC getDescription() {
        return null;
    }

    @Override
    public final byte[] getData() {
        return null;
    }

    @Override
    public final void populate(FrameSink2 sink) {
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Mp4Timestamp)) {
            return false;
        }
        Mp4Timestamp mp4Timestamp = (Mp4Timestamp) other;
        // A timestamp built without a timescale (-1) never equals one with the same times and an
        // explicit timescale.
        return this.creationTime == mp4Timestamp.creationTime && this.modificationTime == mp4Timestamp.modificationTime && this.timescale == mp4Timestamp.timescale;
    }

    public final int hashCode() {
        // Follows the usual 17-and-31 hash pattern: 17 * 31 = 527 is added to the first field
        // hash, then each sum is multiplied by 31 before the next field is added.
        int longHash = (CommonUtils3.longHash(this.creationTime) + 527) * 31;
        int modificationHash = (CommonUtils3.longHash(this.modificationTime) + longHash) * 31;
        return CommonUtils3.longHash(this.timescale) + modificationHash;
    }

    public final String toString() {
        return "Mp4Timestamp: creation time=" + this.creationTime + ", modification time=" + this.modificationTime + ", timescale=" + this.timescale;
    }

    public Mp4Timestamp(long creationTime, long modificationTime, long timescale) {
        this.creationTime = creationTime;
        this.modificationTime = modificationTime;
        this.timescale = timescale;
    }
}
