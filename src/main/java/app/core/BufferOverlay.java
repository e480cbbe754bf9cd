package app.core;

/**
 * What the player shows over a live channel's buffer (ChannelPlaybackController.currentOutput): the
 * timeshift window of the live pipe or of a local buffer (WindowOverlay), or the join of a local
 * buffer to the live stream (JoinOverlay). None while the channel plays plainly live.
 */
public interface BufferOverlay {
}
