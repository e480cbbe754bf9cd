package app.core

// The channel manager's places (ChannelListFilter) under the names its load step gives them.

/** The channels of one group of a playlist. */
typealias GroupSelection = ChannelQuery

/** The top place: the list of all playlists. */
val AllChannels: ChannelListFilter get() = PlaylistsDestination.INSTANCE
