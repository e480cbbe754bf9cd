/*
 * Task whose call returns SystemClock.elapsedRealtime() boxed as a Long. The shared INSTANCE
 * passes ReflectiveFunction the arity 0 and the owner class, name and JVM signature of that static
 * method.
 */
package app.core;

import android.os.SystemClock;

public final class ElapsedRealtimeCallable2 extends ReflectiveFunction implements ResultTask {
    public static final ElapsedRealtimeCallable2 INSTANCE =
            new ElapsedRealtimeCallable2(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

    public ElapsedRealtimeCallable2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object call() {
        return SystemClock.elapsedRealtime();
    }
}
