package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * The channel manager's channel level: the channels of one group of a playlist. Equal when the
 * playlist and the group are.
 */
public final class ChannelQuery implements ChannelListFilter {
    public final Playlist playlist;
    public final String group;

    public ChannelQuery(Playlist playlist, String group) {
        Intrinsics.checkNotNullParameter(playlist, "playlist");
        Intrinsics.checkNotNullParameter(group, "group");
        this.playlist = playlist;
        this.group = group;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelQuery)) {
            return false;
        }
        ChannelQuery that = (ChannelQuery) other;
        return Intrinsics.areEqual(this.playlist, that.playlist) && Intrinsics.areEqual(this.group, that.group);
    }

    @Override
    public final int hashCode() {
        return this.playlist.hashCode() * 31 + this.group.hashCode();
    }

    @Override
    public final String toString() {
        return "Channels(playlist=" + this.playlist + ", group=" + this.group + ")";
    }
}
