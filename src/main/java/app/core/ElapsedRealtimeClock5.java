/*
 * Callable singleton returning SystemClock.elapsedRealtime() boxed as a Long, in milliseconds
 * since boot including deep sleep, with its owner, name and signature passed to the superclass.
 */
package app.core;

import android.os.SystemClock;

public final class ElapsedRealtimeClock5 extends ReflectiveFunction implements ResultTask {
    public static final ElapsedRealtimeClock5 ELAPSED_REALTIME = new ElapsedRealtimeClock5(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

    @Override
    public final Object call() {
        return SystemClock.elapsedRealtime();
    }

    public ElapsedRealtimeClock5(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
