package app.core;

/**
 * Where the channel manager stands: the list of playlists (PlaylistsDestination), the groups of
 * one playlist (PlaylistGroups) or the channels of one group (ChannelQuery). Values compare by
 * what they show.
 */
public interface ChannelListFilter {
}
