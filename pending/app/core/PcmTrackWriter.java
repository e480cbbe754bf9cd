/*
 * Turns interleaved PCM audio from a PeekingInput into samples on a SampleSink. The constructor
 * checks the source block size and builds the output Format. notifyEvent publishes a
 * TimestampEvent and hands that format and timestamp to the sink. readFrom then copies bytes into
 * the sink and commits whole frames as timestamped samples, and skipTo resets the counters for a
 * new start position.
 */
package app.core;

import java.math.RoundingMode;

public final class PcmTrackWriter implements BufferReader2 {
  public ExtractorOutput extractorOutput;
  public SampleSink trackOutput;
  public long startPositionUs;
  public Format outputFormat;
  public SilenceTrimmer sourceFormat;
  public long writtenFrames;
  public int bufferSize;
  public int pendingBytes;

  public PcmTrackWriter(
      ExtractorOutput extractorOutput,
      SampleSink trackOutput,
      SilenceTrimmer sourceFormat,
      String containerFormat,
      int extractorFlags)
      throws ParserException {
    this.extractorOutput = extractorOutput;
    this.trackOutput = trackOutput;
    this.sourceFormat = sourceFormat;
    int channelCount = sourceFormat.channelCount;
    int sampleRate = sourceFormat.sampleRate;
    // Bytes per frame: 2 channels of 16 bits give 4, and a source block size that differs is
    // rejected.
    int expectedBlockSize = channelCount * sourceFormat.bitsPerSample / 8;
    int blockSize = sourceFormat.blockSize;
    if (blockSize != expectedBlockSize) {
      throw ParserException.createMalformed(
          "Expected block size: " + expectedBlockSize + "; got: " + blockSize, /* cause= */ null);
    }
    int bytesPerSecond = sampleRate * expectedBlockSize;
    int bitrate = bytesPerSecond * 8;
    // Bytes in a tenth of a second, but at least one frame. At 44100 Hz with 4-byte frames this
    // gives 176400 bytes per second, a bitrate of 1411200 and a limit of 17640.
    int maxInputSize = Math.max(expectedBlockSize, bytesPerSecond / 10);
    this.bufferSize = maxInputSize;

    FormatBuilder formatBuilder = new FormatBuilder();
    formatBuilder.containerMimeType = MimeTypes.normalize("audio/wav");
    formatBuilder.sampleMimeType = MimeTypes.normalize(containerFormat);
    formatBuilder.averageBitrate = bitrate;
    formatBuilder.peakBitrate = bitrate;
    formatBuilder.maxInputSize = maxInputSize;
    formatBuilder.channelCount = channelCount;
    formatBuilder.sampleRate = sampleRate;
    // The PCM encoding is the fifth constructor argument, taken as is.
    formatBuilder.pcmEncoding = extractorFlags;
    this.outputFormat = new Format(formatBuilder);
  }

  @Override
  public boolean readFrom(PeekingInput input, long positionUs) {
    // The second argument is used as a count of bytes left to read, not as a time. Bytes move
    // until that count runs out or bufferSize bytes are pending, and -1 from writeSample (end of
    // input) sets it to zero.
    while (positionUs > 0 && pendingBytes < bufferSize) {
      int bytesToRead = (int) Math.min(bufferSize - pendingBytes, positionUs);
      int bytesAppended = trackOutput.writeSample(input, bytesToRead, true);
      if (bytesAppended == -1) {
        positionUs = 0;
      } else {
        pendingBytes += bytesAppended;
        positionUs -= bytesAppended;
      }
    }

    int bytesPerFrame = sourceFormat.blockSize;
    // Only whole frames are committed. With 17642 bytes pending and 4-byte frames, 4410 frames
    // (17640 bytes) go out, and the 2 leftover bytes stay pending and are passed as the fourth
    // argument.
    int framesToAppend = pendingBytes / bytesPerFrame;
    if (framesToAppend > 0) {
      // Timestamps come from frames written so far, so leftover partial-frame bytes do not shift
      // them.
      long timeUs =
          startPositionUs
              + MediaUtil.scale(
                  writtenFrames, 1000000L, sourceFormat.sampleRate, RoundingMode.DOWN);
      int size = framesToAppend * bytesPerFrame;
      pendingBytes -= size;
      trackOutput.sampleMetadata(timeUs, 1, size, pendingBytes, null);
      writtenFrames += framesToAppend;
    }

    // True once the byte count is used up or end of input was seen.
    return positionUs <= 0;
  }

  @Override
  public void notifyEvent(int flag, long positionUs) {
    TimestampEvent timestampEvent = new TimestampEvent(sourceFormat, 1, flag, positionUs);
    extractorOutput.publish(timestampEvent);
    trackOutput.setFormat(outputFormat);
    trackOutput.setTimestamp(timestampEvent.timestampUs);
  }

  @Override
  public void skipTo(long positionUs) {
    // Restarts timestamping from the new position and drops any partial-frame bytes.
    startPositionUs = positionUs;
    pendingBytes = 0;
    writtenFrames = 0;
  }

  /**
   * Leaves every field null or zero.
   */
  public PcmTrackWriter() {}
}
