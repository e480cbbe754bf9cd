/*
 * Track decision that selects by an id, which the constructor rejects if null. equals and hashCode
 * depend only on id, and toString prints Select(id=...).
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class SelectId implements TrackDecision {

    public final String id;

    public SelectId(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SelectId)) return false;
        SelectId that = (SelectId) other;
        return Intrinsics.areEqual(this.id, that.id);
    }

    @Override
    public final int hashCode() {
        // No null check is needed since the constructor rejects a null id.
        return id.hashCode();
    }

    @Override
    public final String toString() {
        return "Select(id=" + id + ")";
    }
}
