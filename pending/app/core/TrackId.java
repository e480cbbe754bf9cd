/*
 * Value type wrapping a track id string. equals compares ids with the null-tolerant
 * Intrinsics.areEqual, while hashCode uses the id's own hash and so needs a non-null id; toString
 * prints Track(id=...).
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TrackId implements Marker21 {
    public final String id;

    public TrackId(String id) {
        this.id = id;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TrackId)) return false;
        TrackId that = (TrackId) other;
        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        return true;
    }

    public int hashCode() {
        return this.id.hashCode();
    }

    public String toString() {
        return "Track(id=" + this.id + ")";
    }
}
