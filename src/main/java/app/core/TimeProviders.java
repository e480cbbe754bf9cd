package app.core;

import android.os.SystemClock;

import java.util.function.Supplier;

/** The clocks the event log and usage tracking read: wall time and time since boot, in ms. */
public final class TimeProviders {
    public static final Supplier<Long> CURRENT_TIME_MS = System::currentTimeMillis;
    public static final Supplier<Long> ELAPSED_REALTIME = SystemClock::elapsedRealtime;

    private TimeProviders() {
    }
}
