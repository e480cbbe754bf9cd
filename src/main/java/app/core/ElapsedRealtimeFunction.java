/*
 * Zero-argument task backed by SystemClock.elapsedRealtime(). call reads the clock afresh on each
 * invocation and returns the long boxed. The constructor's arguments describe that static method
 * to ReflectiveFunction, and INSTANCE and ELAPSED_REALTIME are one shared object.
 */
package app.core;

import android.os.SystemClock;

public final class ElapsedRealtimeFunction extends ReflectiveFunction implements ResultTask {
    public static final ElapsedRealtimeFunction INSTANCE =
            new ElapsedRealtimeFunction(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);
    /** The same reference, under the name other callers use. */
    public static final ElapsedRealtimeFunction ELAPSED_REALTIME = INSTANCE;

    public ElapsedRealtimeFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object call() {
        return SystemClock.elapsedRealtime();
    }
}
