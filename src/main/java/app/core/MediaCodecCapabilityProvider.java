package app.core;

import android.media.MediaCodecInfo;

/**
 * Access to the device's media codec list.
 */
public interface MediaCodecCapabilityProvider {
    /**
     * Returns the number of codecs.
     */
    int getCodecCount();

    /**
     * Returns codec info for the specified codec index.
     */
    MediaCodecInfo getCodecInfoAt(int index);

    /**
     * Takes the codec name and its capabilities, not an index from getCodecInfoAt.
     */
    boolean isFormatSupported(String name, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean isCodecSupported(String name, MediaCodecInfo.CodecCapabilities capabilities);

    /**
     * Takes no codec argument, so it applies to the provider as a whole.
     */
    boolean isHardwareAccelerated();
}
