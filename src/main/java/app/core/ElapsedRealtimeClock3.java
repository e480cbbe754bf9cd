/*
 * Function object bound to SystemClock.elapsedRealtime. call returns the milliseconds since boot,
 * sleep included, boxed as a Long. INSTANCE is the shared reference.
 */
package app.core;

import android.os.SystemClock;

public final class ElapsedRealtimeClock3
extends ReflectiveFunction
implements ResultTask {
    public static final ElapsedRealtimeClock3 INSTANCE = new ElapsedRealtimeClock3(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

    public ElapsedRealtimeClock3(int n, Class class2, String string, String string2, int n2) {
        super(n, class2, string, string2, n2);
    }

    @Override
    public final Object call() {
        return SystemClock.elapsedRealtime();
    }
}
