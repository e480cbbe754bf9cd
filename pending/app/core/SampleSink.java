/*
 * Declares the operations a media sample sink must implement: taking a format, reading or writing
 * sample bytes, and receiving per-sample metadata, timestamps and encoded data.
 */
package app.core;

public interface SampleSink {

	void setFormat(Format format);

	int readSample(Reader2 reader, int length, boolean allowEndOfStream);

	int writeSample(Reader2 reader, int length, boolean allowEndOfStream);

	void sendMetadata(int timeUs, ByteBuffer2 buffer);

	void sampleMetadata(
			long timeUs,
			int flags,
			int offset,
			int length,
			CryptoInfoHolder sampleQueue);


	void setTimestamp(long timestamp);

	void sampleData(ByteBuffer2 encodedData, int length, int flags);
}
