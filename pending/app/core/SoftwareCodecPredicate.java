/*
 * Tests a MediaCodecInfo and returns true when the codec is judged to be hardware-backed. On API
 * 29 and later it relies on DeviceUtils. Below API 29, for a mime type that MimeTypes does not
 * know, it decides from the codec's normalized name; for a known mime type it returns false.
 */
package app.core;

import android.media.MediaCodecInfo;
import android.os.Build;

public final class SoftwareCodecPredicate
implements ObjectPredicate {
    public final String mimeType;

    public SoftwareCodecPredicate(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public final boolean apply(Object object) {
        boolean isLowOverheadTrackOffsetAtFront;
        MediaCodecInfo codec = (MediaCodecInfo)object;
        CodecSelection selection = CodecFilters.DEFAULT;
        boolean defaultValue = true;
        // From API 29 on, the hardware-acceleration check in DeviceUtils gives the answer
        // directly.
        if (Build.VERSION.SDK_INT >= 29) {
            isLowOverheadTrackOffsetAtFront = DeviceUtils.isHardwareAccelerated(codec);
        } else {
            String string;
            if (Build.VERSION.SDK_INT >= 29) {
                isLowOverheadTrackOffsetAtFront = DeviceUtils.isSoftwareOnly(codec);
            } else if (!MimeTypes.isKnownMimeType(this.mimeType)) {
                string = MathUtils.normalizeName(codec.getName());
                // Names outside the known software prefixes count as software only unless they look like vendor codecs.
                boolean softwareOnly = string.startsWith("arc.") || !string.startsWith("omx.google.") && !string.startsWith("omx.ffmpeg.") && (!string.startsWith("omx.sec.") || !string.contains(".sw.")) && !string.equals("omx.qcom.video.decoder.hevcswvdec") && !string.startsWith("c2.android.") && !string.startsWith("c2.google.") && (string.startsWith("omx.") || string.startsWith("c2.")) ? false : defaultValue;
                isLowOverheadTrackOffsetAtFront = softwareOnly;
            } else {
                isLowOverheadTrackOffsetAtFront = defaultValue;
            }
            // The flag is negated, so apply returns true for arc. and vendor-looking names such as
            // omx.qcom.video.decoder.avc, and false for names such as omx.google.h264.decoder.
            isLowOverheadTrackOffsetAtFront = !isLowOverheadTrackOffsetAtFront;
        }
        return isLowOverheadTrackOffsetAtFront;
    }
}
