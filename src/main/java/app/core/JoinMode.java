package app.core;

/**
 * How playback from the local buffer joins the live edge (ChannelPlaybackController.jumpToLive): by
 * seeking three segments behind the end of the buffer (TailJoin), or by letting the player take
 * its own default live position (DefaultPositionJoin). JoinPlanner picks one per engine.
 */
public interface JoinMode {
}
