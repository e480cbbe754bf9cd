/*
 * Immutable value describing a gap of lengthMs starting at atMs within a named segment. Equality,
 * hashing and toString all use the same three fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SoundGap {
    public final long atMs;
    public final String segment;
    public final long lengthMs;

    public SoundGap(long atMs, long length, String file) {
        // segment must be non-null, because both equals and hashCode use it.
        Intrinsics.checkNotNullParameter(file, "segment");
        this.segment = file;
        this.atMs = atMs;
        this.lengthMs = length;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SoundGap)) return false;
        SoundGap gap = (SoundGap) obj;
        if (!Intrinsics.areEqual(this.segment, gap.segment)) {
            return false;
        }
        if (this.atMs != gap.atMs) return false;
        return this.lengthMs == gap.lengthMs;
    }

    @Override
    public final int hashCode() {
        int result = this.segment.hashCode() * 31;
        long n = this.atMs;
        // Each long is folded by XORing its high and low 32 bits; for atMs 4294967297 this gives
        // 4294967296, which casts to 0.
        result = (int)(n ^ n >>> 32) + result;
        long n2 = this.lengthMs;
        return (int)(n2 ^ n2 >>> 32) + result * 31;
    }

    @Override
    public final String toString() {
        return "SoundGap(segment=" + this.segment + ", atMs=" + this.atMs + ", lengthMs=" + this.lengthMs + ")";
    }
}
