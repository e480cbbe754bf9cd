package app.core;

import java.util.Objects;

/**
 * A storage reference that leads to a usable destination, with the name to show for it.
 */
public final class ResolvedPlace {
    public final String name;
    public final RecordingDestination destination;

    public ResolvedPlace(String name, RecordingDestination destination) {
        this.name = name;
        this.destination = destination;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ResolvedPlace && Objects.equals(this.name, ((ResolvedPlace) other).name)
                && Objects.equals(this.destination, ((ResolvedPlace) other).destination);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.name, this.destination);
    }

    @Override
    public final String toString() {
        return "ResolvedPlace(name=" + this.name + ", destination=" + this.destination + ')';
    }
}
