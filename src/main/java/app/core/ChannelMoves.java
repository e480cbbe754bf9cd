package app.core;

/**
 * A LibraryChange detail for a change of the recording rules that moved no channel.
 */
public enum ChannelMoves implements EventMarker {
    NONE
}
