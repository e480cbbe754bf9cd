package app.core;

import java.util.LinkedHashMap;

/** Counts what the viewer does in the guide, by event name, for the diagnostics. */
public final class GuideAnalytics {
    public final LinkedHashMap counts = new LinkedHashMap();

    public final synchronized void logEvent(String name) {
        Integer count = (Integer) counts.get(name);
        counts.put(name, count == null ? 1 : count + 1);
    }
}
