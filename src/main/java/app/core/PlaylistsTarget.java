package app.core;

/** Focus on the channel panel's playlists button. */
public final class PlaylistsTarget implements FocusTarget {
    public static final PlaylistsTarget INSTANCE = new PlaylistsTarget();

    private PlaylistsTarget() {
    }

    @Override
    public String toString() {
        return "Playlists";
    }
}
