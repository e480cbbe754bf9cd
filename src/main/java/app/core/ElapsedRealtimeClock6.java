/*
 * Exposes SystemClock.elapsedRealtime as a ResultTask: call returns the milliseconds since boot,
 * deep sleep included, boxed as a Long. ELAPSED_REALTIME is the shared instance, and its Kotlin
 * function-reference metadata names that method.
 */
package app.core;

import android.os.SystemClock;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ElapsedRealtimeClock6 extends FunctionReferenceImpl implements ResultTask {
    public static final ElapsedRealtimeClock6 ELAPSED_REALTIME = new ElapsedRealtimeClock6(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

    @Override
    public final Object call() {
        return Long.valueOf(SystemClock.elapsedRealtime());
    }

    public ElapsedRealtimeClock6(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
