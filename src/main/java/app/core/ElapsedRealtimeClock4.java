/*
 * Exposes SystemClock.elapsedRealtime as a callable task: call() returns milliseconds since boot,
 * including deep sleep, boxed as a Long.
 */
package app.core;

import android.os.SystemClock;

public final class ElapsedRealtimeClock4
        extends ReflectiveFunction
        implements ResultTask {

    /**
     * Shared instance whose metadata names the wrapped static method.
     */
    public static final ElapsedRealtimeClock4 ELAPSED_REALTIME_CLOCK = new ElapsedRealtimeClock4(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

    public ElapsedRealtimeClock4(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object call() {
        return SystemClock.elapsedRealtime();
    }
}
