/*
 * Immutable playlist entry made of an id and a name, both checked for null at construction.
 * Equality and hashCode use both fields, so two entries with the same id but different names are
 * different values.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Playlist {
    public final String id;
    public final String name;

    public Playlist(String id, String name) {
        // A null id or name fails here, so equals and hashCode never have to deal with null.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Playlist)) {
            return false;
        }
        Playlist playlist = (Playlist) obj;
        if (!Intrinsics.areEqual(this.id, playlist.id)) {
            return false;
        }
        return Intrinsics.areEqual(this.name, playlist.name);
    }

    public final int hashCode() {
        // The id's hash is weighted by 31 and the name's hash added, matching the field order used
        // in equals.
        return this.name.hashCode() + (this.id.hashCode() * 31);
    }

    public final String toString() {
        return CommonUtils.concatStrings("Playlist(id=", this.id, ", name=", this.name, ")");
    }
}
