package app.core;

/**
 * What an engine (AudioMode) can play of a live channel: the app's loopback live pipe (LIVE_PIPE,
 * an MPEG-TS stream over local HTTP), the provider's live stream directly (LIVE_STREAM), and a
 * local buffer's HLS playlist read from a folder (LOCAL_PLAYLIST).
 */
public enum EngineFeature {
    LIVE_PIPE,
    LIVE_STREAM,
    LOCAL_PLAYLIST
}
