/*
 * Result value carrying a recording destination, equal to another when their destinations are
 * equal.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ValidDestination implements SourceResult {

    public final RecordingDestination destination;

    public ValidDestination(RecordingDestination destination) {
        this.destination = destination;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ValidDestination)) return false;
        ValidDestination otherValid = (ValidDestination) other;
        if (!Intrinsics.areEqual(destination, otherValid.destination)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Dereferences destination directly, so a null destination throws here while equals and
        // toString accept it.
        return destination.hashCode();
    }

    @Override
    public String toString() {
        return "Valid(destination=" + destination + ")";
    }
}
