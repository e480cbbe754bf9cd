package app.core;

import java.util.Locale;

/**
 * Which files the playlist picker lists: M3U playlists, by their .m3u or .m3u8 extension in any
 * letter case.
 */
public final class PlaylistFileFilter {
    public static final PlaylistFileFilter INSTANCE = new PlaylistFileFilter();

    /** The playlist extensions, in lower case. */
    public static final java.util.Set<String> supportedExtensions = java.util.Set.of("m3u", "m3u8");

    private PlaylistFileFilter() {
    }

    public final boolean isPlaylist(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".m3u") || lower.endsWith(".m3u8");
    }
}
