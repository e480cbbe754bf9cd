package app.core;

import android.os.SystemClock;

/**
 * A monotonic clock in nanoseconds since boot. Kind 0 reads elapsedRealtimeNanos; kind 1, for
 * platforms where that call is missing, scales elapsedRealtime from milliseconds.
 */
public final class SystemClockImpl {
    public final int kind;

    public SystemClockImpl(int kind) {
        this.kind = kind;
    }

    /** Nanoseconds since boot, including deep sleep. */
    public long nanoTime() {
        if (this.kind == 0) {
            return SystemClock.elapsedRealtimeNanos();
        }
        return SystemClock.elapsedRealtime() * 1_000_000L;
    }
}
