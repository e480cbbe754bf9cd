/*
 * Function reference to SystemClock.elapsedRealtime; call returns the milliseconds since boot,
 * deep sleep included, boxed as a Long. ELAPSED_REALTIME is a shared zero-argument instance.
 */
package app.core;

import android.os.SystemClock;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ElapsedRealtimeClock extends FunctionReferenceImpl implements ResultTask {
    @Override // app.core.ResultTask
    public final Object call() {
        return Long.valueOf(SystemClock.elapsedRealtime());
    }

    public static final ElapsedRealtimeClock ELAPSED_REALTIME =
            new ElapsedRealtimeClock(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

    public ElapsedRealtimeClock(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
