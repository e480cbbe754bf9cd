package app.core;

/** Plays at the given speed, 1 being normal. */
public final class SpeedEvent extends ScreenCommand {
    public final float value;

    public SpeedEvent(float value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof SpeedEvent && java.util.Objects.equals(this.value, ((SpeedEvent) other).value);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hashCode(value);
    }

    @Override
    public final String toString() {
        return "SpeedEvent(value=" + value + ")";
    }
}
