package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * A folder tree's root named by a film folder's key, which the recording store resolves to its
 * destination (Place names a place ref, Destination a destination itself).
 */
public final class NamedDestination implements MarkerInterface {
    public final String destination;

    public NamedDestination(String destination) {
        this.destination = destination;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof NamedDestination && Intrinsics.areEqual(this.destination, ((NamedDestination) obj).destination));
    }

    @Override
    public final int hashCode() {
        return this.destination == null ? 0 : this.destination.hashCode();
    }
}
