/*
 * Event value for a removed playlist, carrying its id and a bookmarks flag; equality, hash and
 * text form all use both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistRemoved implements EventMarker {
    public final String playlistId;
    public final boolean bookmarks;

    public PlaylistRemoved(String id, boolean bookmarks) {
        // A null id is rejected here, so hashCode needs no null check.
        Intrinsics.checkNotNullParameter(id, "id");
        this.playlistId = id;
        this.bookmarks = bookmarks;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaylistRemoved)) {
            return false;
        }
        PlaylistRemoved playlistRemoved = (PlaylistRemoved) obj;
        if (!Intrinsics.areEqual(this.playlistId, playlistRemoved.playlistId)) {
            return false;
        }
        return this.bookmarks == playlistRemoved.bookmarks;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Uses the usual 31 multiplier, with Boolean.hashCode's 1231 or 1237 for the flag. For
        // example, an id hashing to 10 with bookmarks true gives 310 + 1231 = 1541.
        int hashCode = this.playlistId.hashCode() * 31;
        boolean bookmarks = this.bookmarks;
        return hashCode + (bookmarks ? 1231 : 1237);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "PlaylistRemoved(id=" + this.playlistId + ", bookmarks=" + this.bookmarks + ")";
    }
}
