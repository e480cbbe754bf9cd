package app.core;

/** What reading an uploaded playlist file gave: the playlist, or why it was refused. */
public abstract class PlaylistParseResult {
}
