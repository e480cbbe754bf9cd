/*
 * Holds one sample's crypto info, presentation time, flags, offset and subsample count.
 */
package app.core;

import android.media.MediaCodec;

public final class CryptoSampleInfo {
	public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
	public long presentationTimeUs;
	public int flags;
	public int sampleOffset;
	public int subSampleCount;
}
