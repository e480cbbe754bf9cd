/*
 * A Difference that records the conflicting StoragePlace. Two Conflicts are equal when their
 * places are equal, and the hash is the place's own, so hashing needs other to be set.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Conflict implements Difference {
    public final StoragePlace other;

    public Conflict(StoragePlace other) {
        this.other = other;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Conflict)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.other, ((Conflict) obj).other)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.other.hashCode();
    }

    @Override
    public final String toString() {
        return "Conflict(other=" + this.other + ')';
    }
}
