/*
 * Pairs a place reference with a recording destination as an immutable value. Equality and hashing
 * use both fields and treat null fields as equal to each other.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/** A destination scheduled for a place reference. */
public final class ScheduledDestination {
    public final String placeRef;
    public final RecordingDestination destination;

    public ScheduledDestination(String placeRef, RecordingDestination destination) {
        this.placeRef = placeRef;
        this.destination = destination;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduledDestination)) {
            return false;
        }
        ScheduledDestination that = (ScheduledDestination) other;
        // Compares null-safely, so two instances with null references are equal.
        if (!Intrinsics.areEqual(placeRef, that.placeRef)) {
            return false;
        }
        if (!Intrinsics.areEqual(destination, that.destination)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String placeRef = this.placeRef;
        // Each null field contributes 0. With both fields null the hash is 0; otherwise it is 31
        // times the reference's hash plus the destination's hash.
        int result = (placeRef == null ? 0 : placeRef.hashCode()) * 31;
        RecordingDestination destination = this.destination;
        return result + (destination != null ? destination.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints null fields as "null".
        return "Scheduled(placeRef=" + placeRef + ", destination=" + destination + ")";
    }
}
