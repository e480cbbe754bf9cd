package app.core;

/**
 * The playlist file of an HlsSegmentWriter, looked up on first use.
 */
public final class PlaylistFileTask implements ResultTask {
    public final HlsSegmentWriter writer;

    public PlaylistFileTask(HlsSegmentWriter writer) {
        this.writer = writer;
    }

    @Override
    public final Object call() {
        return writer.directory.getEntry("video.m3u8");
    }
}
