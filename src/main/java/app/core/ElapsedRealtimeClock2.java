/*
 * Function object that returns the current SystemClock.elapsedRealtime value and is shared as a
 * single instance.
 */
package app.core;

import android.os.SystemClock;

public final class ElapsedRealtimeClock2 extends ReflectiveFunction implements ResultTask {
    public static final ElapsedRealtimeClock2 ELAPSED_CLOCK;

    static {
        ELAPSED_CLOCK = new ElapsedRealtimeClock2(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);
    }

    @Override
    public final Object call() {
        // Returns the milliseconds since boot, including time spent in deep sleep, boxed as a
        // Long.
        return Long.valueOf(SystemClock.elapsedRealtime());
    }

    public ElapsedRealtimeClock2(int kind, Class ownerClass, String name, String signature, int flags) {
        super(kind, ownerClass, name, signature, flags);
    }
}
