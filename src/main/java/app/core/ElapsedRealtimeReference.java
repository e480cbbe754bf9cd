/*
 * Exposes the elapsed-realtime clock as a callable task whose reflective metadata names
 * SystemClock.elapsedRealtime.
 */
package app.core;

import android.os.SystemClock;

public final class ElapsedRealtimeReference extends ReflectiveFunction implements ResultTask {
    /**
     * One shared instance; the clock has no state, so no further instances are needed.
     */
    public static final ElapsedRealtimeReference ELAPSED_REALTIME = new ElapsedRealtimeReference(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);
    /**
     * Boxes milliseconds since boot, counting time spent in deep sleep.
     */
    @Override public final Object call() { return Long.valueOf(SystemClock.elapsedRealtime()); }
    /** The same reading, under the Supplier-style name some callers use. */
    public final Object get() { return call(); }
    public ElapsedRealtimeReference(int arity, Class owner, String name, String signature, int flags) { super(arity, owner, name, signature, flags); }
}
