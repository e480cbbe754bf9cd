package app.core;

/**
 * The window a channel's local buffer playlist spans (ChannelPlaybackController.currentSegment): its
 * first and last buffered times (startMs, endMs), its segments' target duration (segmentMs), and
 * the playlist's type tag (descriptor: "EVENT" or "VOD" as EXT-X-PLAYLIST-TYPE gives it, null for
 * a sliding live window). Equal when all fields are.
 */
public final class PlaylistWindow {
    public final long startMs;
    public final long endMs;
    public final long segmentMs;
    public final String descriptor;

    public PlaylistWindow(long startMs, long endMs, long segmentMs, String descriptor) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.segmentMs = segmentMs;
        this.descriptor = descriptor;
    }

    /** Whether the playlist is closed (a VOD playlist): nothing more is appended to it. */
    public final boolean isClosed() {
        return "VOD".equals(descriptor);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaylistWindow)) {
            return false;
        }
        PlaylistWindow that = (PlaylistWindow) other;
        return startMs == that.startMs && endMs == that.endMs && segmentMs == that.segmentMs
                && java.util.Objects.equals(descriptor, that.descriptor);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(startMs, endMs, segmentMs, descriptor);
    }

    @Override
    public final String toString() {
        return "PlaylistWindow(startMs=" + startMs + ", endMs=" + endMs + ", segmentMs=" + segmentMs
                + ", descriptor=" + descriptor + ")";
    }
}
