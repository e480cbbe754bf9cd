package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The playback engine chosen for a channel: Media3 ExoPlayer, LibVLC or the system MediaPlayer.
 * The key is what a channel's "player" setting stores.
 */
public enum AudioMode {
    EXO("exo", "ExoPlayer"),
    VLC("vlc", "VLC"),
    SYSTEM("system", "System");

    private static final List<AudioMode> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));

    private final String key;
    private final String label;

    AudioMode(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public static List<AudioMode> getEntries() {
        return ENTRIES;
    }

    /** The engine stored under key, or null for an empty or unknown key. */
    public static AudioMode fromKey(String key) {
        for (AudioMode mode : ENTRIES) {
            if (mode.key.equals(key)) {
                return mode;
            }
        }
        return null;
    }
}
