/*
 * Exception for a decoder that failed to initialise. It carries the feature that failed, which the
 * first constructor fills with the format's MIME type, a fatal flag, optional codec details, and a
 * diagnostic prefix.
 */
package app.core;

public final class DecoderInitException extends Exception {
    public final CodecInfo diagnosticInfo;
    public final String diagnosticPrefix;
    public final String feature;
    public final boolean fatal;

    public DecoderInitException(TrackFormat format, ConfigException cause, boolean fatal, int muxerResult) {
        // The message embeds the result code and the format. The prefix ends in the absolute value
        // of the result, with neg_ placed before negative codes, so -5 gives a suffix neg_5 and 5
        // gives 5.
        this("Decoder init failed: [" + muxerResult + "], " + format, cause, format.mimeType, fatal, null,
                "androidx.media3.exoplayer.mediacodec.MediaCodecRenderer_" + (muxerResult < 0 ? "neg_" : "") + Math.abs(muxerResult));
    }

    public DecoderInitException(String message, Throwable cause, String feature, boolean fatal, CodecInfo diagnosticInfo, String diagnosticPrefix) {
        super(message, cause);
        this.feature = feature;
        this.fatal = fatal;
        this.diagnosticInfo = diagnosticInfo;
        this.diagnosticPrefix = diagnosticPrefix;
    }
}
