package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase's measurement host (not served here): it keeps the events handed to it
 * in memory and sends nothing anywhere.
 */
public final class AnalyticsHost {
    public final List<EventTask> events = new ArrayList<>();

    public synchronized void logEvent(EventTask event) {
        events.add(event);
    }
}
