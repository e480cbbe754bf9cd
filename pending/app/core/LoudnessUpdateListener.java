/*
 * Loudness codec update listener that hands each codec parameter bundle back exactly as it
 * arrived, after requiring its host's loudnessState to be non-null.
 */
package app.core;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

public final class LoudnessUpdateListener implements LoudnessCodecController.OnLoudnessCodecUpdateListener {
    public final LoudnessHost owner;

    public final Bundle onLoudnessCodecUpdate(MediaCodec mediaCodec, Bundle bundle) {
        // Null check only; the codec parameters pass through unchanged.
        this.owner.loudnessState.getClass();
        return bundle;
    }

    public LoudnessUpdateListener(LoudnessHost loudnessHost) {
        this.owner = loudnessHost;
    }
}
