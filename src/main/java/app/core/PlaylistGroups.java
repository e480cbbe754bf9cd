/*
 * Wraps a non-null Playlist as a channel list filter whose identity is that playlist alone. equals
 * and hashCode delegate to it, so two instances over equal playlists are interchangeable as map
 * keys or set members. The constructor fails fast on null, which lets hashCode call the playlist
 * directly.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class PlaylistGroups implements ChannelListFilter {
    public final Playlist playlist;

    public PlaylistGroups(Playlist playlist) {
        Intrinsics.checkNotNullParameter(playlist, "playlist");
        this.playlist = playlist;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaylistGroups)) {
            return false;
        }
        PlaylistGroups that = (PlaylistGroups) other;
        if (!Intrinsics.areEqual(this.playlist, that.playlist)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.playlist.hashCode();
    }

    @Override
    public final String toString() {
        return "Groups(playlist=" + this.playlist + ")";
    }
}
