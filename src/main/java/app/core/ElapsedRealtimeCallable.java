/*
 * Wraps SystemClock.elapsedRealtime as a ResultTask: call returns milliseconds since boot,
 * including deep sleep, boxed as a Long; ELAPSED_REALTIME and INSTANCE are the same object.
 */
package app.core;

import android.os.SystemClock;

public final class ElapsedRealtimeCallable extends ReflectiveFunction implements ResultTask {
    public static final ElapsedRealtimeCallable ELAPSED_REALTIME = new ElapsedRealtimeCallable(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);
    public static final ElapsedRealtimeCallable INSTANCE = ELAPSED_REALTIME;

    @Override
    public final Object call() {
        return Long.valueOf(SystemClock.elapsedRealtime());
    }

    public ElapsedRealtimeCallable(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
