package app.core;

import android.os.Bundle;

/**
 * Stand-in for Firebase's event upload task (not served here): one named event with its
 * parameters, as handed to {@link AnalyticsHost}.
 */
public final class EventTask {
    public final AnalyticsHost host;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean fromApp;

    public EventTask(AnalyticsHost host, String origin, String name, Bundle params, boolean fromApp) {
        this.host = host;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.fromApp = fromApp;
    }
}
