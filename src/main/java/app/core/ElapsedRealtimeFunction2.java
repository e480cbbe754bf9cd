/*
 * Callable reference to SystemClock.elapsedRealtime. The shared INSTANCE describes its target to
 * ReflectiveFunction by class, name and signature, and call returns the current value boxed as a
 * Long.
 */
package app.core;

import android.os.SystemClock;

public final class ElapsedRealtimeFunction2 extends ReflectiveFunction implements ResultTask {

    public static final ElapsedRealtimeFunction2 INSTANCE = new ElapsedRealtimeFunction2(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

    @Override
    public final Object call() {
        return SystemClock.elapsedRealtime();
    }

    public ElapsedRealtimeFunction2(int arity, Class klass, String name, String signature, int flags) {
        super(arity, klass, name, signature, flags);
    }
}
