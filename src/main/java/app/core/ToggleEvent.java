package app.core;

/** A screen event: a switch of the viewer's changed (on or off). */
public final class ToggleEvent implements Marker10 {
    public final boolean enabled;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ToggleEvent && ((ToggleEvent) other).enabled == enabled;
    }

    @Override
    public final int hashCode() {
        return enabled ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "ToggleEvent(enabled=" + enabled + ")";
    }
}
