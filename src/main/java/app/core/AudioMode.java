package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The playback engine chosen for a channel: Media3 ExoPlayer, LibVLC, the system MediaPlayer, or
 * an external player app. The key is what a channel's "player" setting stores.
 */
public enum AudioMode {
    EXO("exo", "ExoPlayer", AudioFlag.AGENT_AUDIO),
    VLC("vlc", "VLC"),
    SYSTEM("system", "System"),
    EXTERNAL("external", "External");

    private static final List<AudioMode> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));

    private final String key;
    private final String label;
    private final List<AudioFlag> flags;

    AudioMode(String key, String label, AudioFlag... flags) {
        this.key = key;
        this.label = label;
        this.flags = Arrays.asList(flags);
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    /** Whether the agent's audio routing applies: to the app's own engines, not to an external app. */
    public boolean isAgentBased() {
        return this != EXTERNAL;
    }

    public boolean supports(AudioFlag flag) {
        return flags.contains(flag);
    }

    /**
     * Whether the engine plays that kind of live source: the in-app engines play the live stream
     * and the loopback pipe (both plain HTTP streams); reading a buffer's HLS playlist from a folder
     * takes ExoPlayer or LibVLC. An external app gets none of them.
     */
    public boolean supports(EngineFeature feature) {
        switch (feature) {
            case LIVE_PIPE:
            case LIVE_STREAM:
                return this != EXTERNAL;
            case LOCAL_PLAYLIST:
                return this == EXO || this == VLC;
            default:
                return false;
        }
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
