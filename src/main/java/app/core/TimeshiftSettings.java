package app.core;

import java.util.Objects;

/**
 * Where a storage reference leads: the destination (null when it leads nowhere usable), whether
 * it is hidden from choices, the name to show, and the volume root when a listed volume answered.
 * Mask bits 4 and 8 leave name and volume null. The folder text and the timeshift cache read the
 * same values under their own names: unavailable and localOnly are hidden, label is name and
 * fallbackLabel is volume.
 */
public final class TimeshiftSettings {
    public final RecordingDestination destination;
    public final boolean hidden;
    public final String name;
    public final String volume;
    public final boolean unavailable;
    public final boolean localOnly;
    public final String label;
    public final String fallbackLabel;

    public TimeshiftSettings(RecordingDestination destination, boolean hidden, String name, String volume, int mask) {
        this.destination = destination;
        this.hidden = hidden;
        this.name = (mask & 4) != 0 ? null : name;
        this.volume = (mask & 8) != 0 ? null : volume;
        this.unavailable = hidden;
        this.localOnly = hidden;
        this.label = this.name;
        this.fallbackLabel = this.volume;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof TimeshiftSettings)) {
            return false;
        }
        TimeshiftSettings that = (TimeshiftSettings) other;
        return Objects.equals(this.destination, that.destination) && this.hidden == that.hidden
                && Objects.equals(this.name, that.name) && Objects.equals(this.volume, that.volume);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.destination, this.hidden, this.name, this.volume);
    }

    @Override
    public final String toString() {
        return "TimeshiftSettings(destination=" + this.destination + ", hidden=" + this.hidden + ", name=" + this.name + ", volume=" + this.volume + ')';
    }
}
