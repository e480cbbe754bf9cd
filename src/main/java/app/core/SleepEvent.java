package app.core;

/** Stops playback after the given minutes; 0 cancels the timer. */
public final class SleepEvent extends ScreenCommand {
    public final long minutes;

    public SleepEvent(long minutes) {
        this.minutes = minutes;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof SleepEvent && java.util.Objects.equals(this.minutes, ((SleepEvent) other).minutes);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hashCode(minutes);
    }

    @Override
    public final String toString() {
        return "SleepEvent(minutes=" + minutes + ")";
    }
}
