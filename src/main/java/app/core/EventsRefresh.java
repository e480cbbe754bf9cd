package app.core;

/** A screen event: what plays changed (its tracks, its state), so listeners read it again. */
public final class EventsRefresh implements Marker10 {
    public static final EventsRefresh INSTANCE = new EventsRefresh();

    private EventsRefresh() {
    }

    @Override
    public final String toString() {
        return "EventsRefresh";
    }
}
