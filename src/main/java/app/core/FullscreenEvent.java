package app.core;

/** Enters or leaves full screen. */
public final class FullscreenEvent extends ScreenCommand {
    public final boolean enabled;

    public FullscreenEvent(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof FullscreenEvent && java.util.Objects.equals(this.enabled, ((FullscreenEvent) other).enabled);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hashCode(enabled);
    }

    @Override
    public final String toString() {
        return "FullscreenEvent(enabled=" + enabled + ")";
    }
}
