/*
 * Exception for a decoder failure whose message names the decoder, or shows null when no
 * DecoderInfo is given.
 */
package app.core;

import android.media.MediaCodec;

public class DecoderFailedException extends BaseException {

	public final int errorCode;

	public DecoderFailedException(IllegalStateException e, DecoderInfo decoderInfo) {
		super("Decoder failed: " + (decoderInfo == null ? null : decoderInfo.name), e);
		boolean IS_CODEC_EXCEPTION = e instanceof MediaCodec.CodecException;
		if (IS_CODEC_EXCEPTION) {
			MediaCodec.CodecException cie = (MediaCodec.CodecException) e;
			String diagnosticInfo = cie.getDiagnosticInfo();
		}
		// errorCode is taken from the MediaCodec.CodecException when the cause is one, and is 0
		// otherwise.
		errorCode = IS_CODEC_EXCEPTION ? ((MediaCodec.CodecException) e).getErrorCode() : 0;
	}
}
