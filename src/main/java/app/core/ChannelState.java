package app.core;

/** What the player plays: a live channel (LiveChannelState), a film or episode (Film), or a recording. */
public interface ChannelState {
}
