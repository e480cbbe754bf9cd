package app.core;

import java.util.Map;

/**
 * One usage event: its name and its parameters (String or Long values reach the analytics host).
 */
public final class AnalyticsEvent {
    public final String name;
    public final Map params;

    public AnalyticsEvent(String name, Map params) {
        this.name = name;
        this.params = params;
    }

    @Override
    public String toString() {
        return "AnalyticsEvent(name=" + name + ", params=" + params + ")";
    }
}
