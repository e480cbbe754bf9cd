/*
 * Remixes audio channels through matrices held in mixingMatrices, which are keyed by channel
 * count. onConfigure validates the format and reports either IDENTITY or a format with the
 * matrix's output channel count. queueInput looks up a matrix and writes remixed frames into a
 * fresh output buffer, then flips it for reading.
 */
package app.core;

import android.util.SparseArray;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class ChannelMixingProcessor extends AudioBufferProcessor {

  /**
   * A channel count with no entry here makes onConfigure throw UnsupportedFormatException and
   * queueInput throw from requireNonNull.
   */
  public final SparseArray mixingMatrices = new SparseArray<>();

  @Override
  public final void queueInput(ByteBuffer inputBuffer) {
    int outputChannelCount = pendingOutputFormat.channelCount;
    BufferReader mixingMatrix =
        (BufferReader) Objects.requireNonNull(mixingMatrices.get(outputChannelCount));
    // For example, 4096 remaining bytes at 4 bytes per frame give 1024 frames.
    int frameCount = inputBuffer.remaining() / pendingOutputFormat.bytesPerFrame;
    ByteBuffer buffer = replaceOutputBuffer(frameCount * pendingInputFormat.bytesPerFrame);
    ViewHelper.remixBuffers(
        inputBuffer,
        pendingOutputFormat,
        buffer,
        pendingInputFormat,
        mixingMatrix,
        frameCount,
        false);
    ((Buffer) buffer).flip();
  }

  @Override
  public final AudioFormat2 onConfigure(AudioFormat2 inputAudioFormat)
      throws UnsupportedFormatException {
    if (!ViewHelper.isValidFormat(inputAudioFormat)) {
      throw new UnsupportedFormatException(inputAudioFormat);
    }

    int numInputChannels = inputAudioFormat.channelCount;
    // Matrices are keyed by input channel count, and a count without a matrix is unsupported.
    BufferReader mixingMatrix = (BufferReader) mixingMatrices.get(numInputChannels);
    if (mixingMatrix == null) {
      throw new UnsupportedFormatException("No mixing matrix for input channel count", inputAudioFormat);
    } else if (mixingMatrix.isIdentity) {
      // An identity matrix needs no remixing, so IDENTITY is reported instead of a new format.
      return AudioFormat2.IDENTITY;
    } else {
      return new AudioFormat2(
          inputAudioFormat.sampleRate, mixingMatrix.outputChannels, inputAudioFormat.encoding);
    }
  }
}
