package app.core;

/**
 * Asks the screen to add an uploaded playlist file as a playlist; it answers false while another
 * playlist is still loading.
 */
public final class LoadPlaylistCall extends ScreenCommand {
    public final ParsedPlaylist playlist;

    public LoadPlaylistCall(ParsedPlaylist playlist) {
        this.playlist = playlist;
    }
}
