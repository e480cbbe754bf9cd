/*
 * Wraps the platform Spatializer to tell whether an audio format can be spatialized and to report
 * availability and enablement. It forwards spatializer state changes to a listener built from the
 * effects host. If the context is null, no AudioManager is returned or the flag is true, every
 * field stays null or false. Otherwise the constructor must run on a thread with a Looper, because
 * callbacks are delivered through an executor built on a Handler for it; release undoes that
 * registration and clears the handler's pending messages.
 */
package app.core;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.Spatializer;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public final class SpatializerHelper {
    public final Spatializer spatializer;
    public final boolean immersiveAudioSupported;
    public final SpatializerStateListener listener;
    public final Handler handler;

    public SpatializerHelper(Context context, AudioEffectsHost audioEffectsHost, Boolean bool) {
        AudioManager audioManager = context == null ? null : SystemServices.getAudioManager(context);
        if (audioManager == null || (bool != null && bool.booleanValue())) {
            this.spatializer = null;
            this.immersiveAudioSupported = false;
            this.handler = null;
            this.listener = null;
            return;
        }
        Spatializer spatializer = audioManager.getSpatializer();
        this.spatializer = spatializer;
        this.immersiveAudioSupported = spatializer.getImmersiveAudioLevel() != 0;
        SpatializerStateListener stateListener = new SpatializerStateListener(audioEffectsHost);
        this.listener = stateListener;
        Handler stateHandler = new Handler(Objects.requireNonNull(Looper.myLooper()));
        this.handler = stateHandler;
        spatializer.addOnSpatializerStateChangedListener(new PostingExecutor(0, stateHandler), stateListener);
    }

    public final boolean isFormatSpatialized(AudioConfig supportedAudioAttributes, Format format) {
        String str = format.sampleMimeType;
        String str2 = format.sampleMimeType;
        // Some channel counts are remapped before the mask is built: EAC3-JOC with 16 becomes 12,
        // IAMF with unknown (-1) becomes 6, and AC-4 with 18 or 21 becomes 24. All other counts
        // pass through unchanged.
        int i = format.channelCount;
        if (Objects.equals(str, "audio/eac3-joc")) {
            if (i == 16) {
                i = 12;
            }
        } else if (Objects.equals(str2, "audio/iamf")) {
            if (i == -1) {
                i = 6;
            }
        } else if (Objects.equals(str2, "audio/ac4") && (i == 18 || i == 21)) {
            i = 24;
        }
        int channelMask = MediaUtil.getChannelMask(i);
        // A count with no channel mask is reported as not spatializable without asking the
        // platform.
        if (channelMask == 0) {
            return false;
        }
        // Uses 16-bit PCM encoding (2) and leaves the sample rate unset when the format's rate is
        // unknown (-1).
        AudioFormat.Builder builderSetEncoding = new AudioFormat.Builder().setEncoding(2);
        AudioFormat.Builder builderSetChannelMask = builderSetEncoding.setChannelMask(channelMask);
        int i2 = format.sampleRate;
        if (i2 != -1) {
            builderSetChannelMask.setSampleRate(i2);
        }
        return this.spatializer.canBeSpatialized(supportedAudioAttributes.toAudioAttributes(), builderSetEncoding.build());
    }

    /**
     * Requires a spatializer obtained in the constructor; otherwise the field is null.
     */
    public final boolean isAvailable() {
        return this.spatializer.isAvailable();
    }

    public final boolean isEnabled() {
        return this.spatializer.isEnabled();
    }

    public final void release() {
        if (this.spatializer == null || this.listener == null || this.handler == null) {
            return;
        }
        this.spatializer.removeOnSpatializerStateChangedListener(this.listener);
        this.handler.removeCallbacksAndMessages(null);
    }
}
