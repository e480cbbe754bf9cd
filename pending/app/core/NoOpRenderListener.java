/*
 * Implements FrameMetadataListener with an onOutputFormat that ignores all of its arguments.
 */
package app.core;

import android.media.MediaFormat;

public final class NoOpRenderListener implements FrameMetadataListener {
    @Override
    public final void onOutputFormat(long timestamp, long releaseTime, Format8 format8, MediaFormat mediaFormat) {
    }
}
