/*
 * Wraps SystemClock.elapsedRealtime as a zero-argument ResultTask. The shared INSTANCE records the
 * owner, name and signature, and call returns the milliseconds since boot, including deep sleep,
 * boxed as a Long.
 */
package app.core;

import android.os.SystemClock;

public final class ElapsedRealtimeSupplier extends ReflectiveFunction implements ResultTask {
    public static final ElapsedRealtimeSupplier INSTANCE = new ElapsedRealtimeSupplier(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

    @Override
    public final Object call() {
        return SystemClock.elapsedRealtime();
    }

    public ElapsedRealtimeSupplier(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
