/*
 * Immutable wrapper for a tick count with value equality; toString renders the converted time
 * through java.util.Date in the default time zone.
 */
package app.core;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class FileTime {
    public final long ticks;

    public FileTime(long j) {
        this.ticks = j;
    }

    /** Converts 100-nanosecond ticks since 1601-01-01 to milliseconds since the Unix epoch. */
    public final long toMillis() {
        // Subtracting the offset moves the origin to the Unix epoch, multiplying by 100 gives
        // nanoseconds, and convert divides by one million, truncating toward zero. For example,
        // ticks of 116444736000010000 give 1000000 ns, which is 1 ms. The product fits in a long
        // only while ticks lie within about 9.2e16 of the offset.
        return TimeUnit.MILLISECONDS.convert((this.ticks - 116444736000000000L) * 100, TimeUnit.NANOSECONDS);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FileTime.class != obj.getClass() || this.ticks != ((FileTime) obj).ticks) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long j = this.ticks;
        // Folds the high and low 32 bits together, the same way as Long.hashCode.
        return ((int) (j ^ (j >>> 32))) + 0;
    }

    @Override
    public final String toString() {
        return new Date(toMillis()).toString();
    }
}
