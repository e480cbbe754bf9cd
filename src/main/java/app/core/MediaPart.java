/*
 * Immutable record of one numbered media part: its StorageFile, size in bytes, duration in seconds
 * and a discontinuity flag. equals, hashCode and toString each cover all five fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class MediaPart {
    public final int number;
    public final StorageFile file;
    public final long bytes;
    public final double durationSec;
    public final boolean discontinuity;

    public MediaPart(int number, StorageFile file, long bytes, double durationSec, boolean discontinuity) {
        Intrinsics.checkNotNullParameter(file, "file");
        this.number = number;
        this.file = file;
        this.bytes = bytes;
        this.durationSec = durationSec;
        this.discontinuity = discontinuity;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaPart)) {
            return false;
        }
        MediaPart other = (MediaPart) obj;
        if (this.number != other.number) {
            return false;
        }
        if (!Intrinsics.areEqual(this.file, other.file)) {
            return false;
        }
        if (this.bytes != other.bytes) {
            return false;
        }
        // Double.compare, not ==, makes a NaN duration equal itself and 0.0 differ from -0.0,
        // which matches the bit-based hash below.
        return Double.compare(this.durationSec, other.durationSec) == 0 && this.discontinuity == other.discontinuity;
    }

    @Override
    public final int hashCode() {
        int numberHash = this.number * 31;
        int hashCode = (this.file.hashCode() + numberHash) * 31;
        long bytes = this.bytes;
        // The long and double fields are folded to int by XORing their high and low 32-bit halves,
        // as Long.hashCode does; bytes of 0x100000002 fold to 1 ^ 2 = 3.
        int combined = (((hashCode + ((int) (bytes ^ (bytes >>> 32)))) * 31) + ((int) (Double.doubleToLongBits(this.durationSec) ^ (Double.doubleToLongBits(this.durationSec) >>> 32)))) * 31;
        return (this.discontinuity ? 1231 : 1237) + combined;
    }

    @Override
    public final String toString() {
        // The text starts with "Part(" and labels durationSec as "duration", so log output does
        // not match the field names.
        StringBuilder sb = new StringBuilder("Part(number=");
        sb.append(this.number);
        sb.append(", file=");
        sb.append(this.file);
        sb.append(", bytes=");
        sb.append(this.bytes);
        sb.append(", duration=");
        sb.append(this.durationSec);
        sb.append(", discontinuity=");
        sb.append(this.discontinuity);
        sb.append(")");
        return sb.toString();
    }
}
