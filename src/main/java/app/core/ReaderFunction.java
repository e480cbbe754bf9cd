package app.core;

import android.media.MediaMetadataRetriever;
import kotlin.jvm.functions.Function1;

/**
 * Reads a video frame through a metadata retriever: the retriever reads the source, and the frame
 * a tenth into the video (the first when the length is unknown) comes back as a bitmap, or null.
 */
public final class ReaderFunction implements Function1 {
    public final int kind;
    public final SizedSource source;

    public ReaderFunction(int kind, SizedSource source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke(Object retriever) {
        MediaMetadataRetriever reader = (MediaMetadataRetriever) retriever;
        reader.setDataSource(source);
        String duration = reader.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        long durationMs = 0L;
        if (duration != null) {
            try {
                durationMs = Long.parseLong(duration);
            } catch (NumberFormatException e) {
                durationMs = 0L;
            }
        }
        return reader.getFrameAtTime(durationMs / 10 * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }
}
