package bg.orbit.tv;

import android.app.Application;

import app.core.AnalyticsTimer;
import app.core.EmptyMarker4;

/**
 * The application object: Android creates it before any activity, service or receiver, and it owns
 * the app-wide services that those reach through {@code getApplicationContext()}.
 */
public final class OrbitApplication extends Application implements EmptyMarker4 {
    /** Flags for log lines that carry none. */
    public static final int NO_FLAGS = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsTimer.start(this);
    }
}
