/*
 * Maps a seek time to a byte position in the range held by Jr. It interpolates linearly from the
 * time scaled by D.i against total F. It returns the interpolated point and a duration computed as
 * the inverse scaling.
 */
package app.core;

import java.math.BigInteger;

import app.core.Jr;
import app.core.UE0;
import app.core.ew0;
import app.core.ro0;
import app.core.so0;
import app.core.uo0;

public final class SegmentSeekMap implements so0 {
    public final Jr segments;

    public SegmentSeekMap(Jr segments) {
        this.segments = segments;
    }

    @Override
    public final boolean b() {
        return false;
    }

    @Override
    public final boolean c() {
        return true;
    }

    /**
     * With i=48000, B=1000, C=101000, F=480000 and j=5000000: the granule is 240000, the
     * interpolation gives 50000+1000-30000=21000, and the result lies between 1000 and 100999.
     */
    @Override
    public final ro0 d(long j) {
        Jr segments = this.segments;
        // j is scaled by D.i and divided by one million before interpolation.
        long granule = segments.D.i * j / 1000000L;
        long startPosition = segments.B;
        // BigInteger keeps granule×(C−B) from overflowing a long before the division by F.
        BigInteger granuleValue = BigInteger.valueOf(granule);
        long endPosition = segments.C;
        // Interpolate the byte position from the granule, stepping back a little and clamping to the stream
        long position = UE0.k(granuleValue.multiply(BigInteger.valueOf(endPosition - startPosition)).divide(BigInteger.valueOf(segments.F)).longValue() + startPosition
                - 30000L, segments.B, endPosition - 1L);
        uo0 point;
        // The same point serves as both entries of the returned ro0.
        return new ro0(point = new uo0(j, position), point);
    }

    @Override
    public final long g() {
        Jr segments = this.segments;
        ew0 streamInfo = segments.D;
        // The inverse of the scaling in d. For example, F=480000 and i=48000 give 10000000.
        return segments.F * 1000000L / streamInfo.i;
    }
}
