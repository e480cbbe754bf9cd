/*
 * Converts integer PCM into 32-bit float samples. i accepts six input encodings, rejects the rest
 * with O7, and gives an output with the same a and b and encoding 4. g switches on b.c, widens
 * each sample to a signed 32-bit int with its most significant byte at the top, and writes it
 * through writeFloatSample.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.core.M7;
import app.core.O7;
import app.core.gb;

public final class PcmToFloatEncoder extends gb {

  public static final int FLOAT_NAN_BITS = Float.floatToIntBits(Float.NaN);

  @Override
  public final void g(ByteBuffer inputBuffer) {
    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    int size = limit - position;

    ByteBuffer buffer;
    switch (b.c) {
      case 2: // 16-bit
        // Each 2-byte sample becomes 4 bytes of output, so the size doubles. The low byte goes to
        // bits 16–23 and the high byte to bits 24–31: bytes 0x00, 0x40 give 0x40000000, which is
        // written as 0.5.
        buffer = m(size * 2);
        for (int i = position; i < limit; i += 2)
          writeFloatSample(((inputBuffer.get(i) & 0xff) << 16) | ((inputBuffer.get(i + 1) & 0xff) << 24), buffer);
        break;
      case 0x50000000: // 24-bit big endian
        // Three input bytes per sample become four output bytes, and size/3 counts whole samples.
        buffer = m((size / 3) * 4);
        for (int i = position; i < limit; i += 3)
          writeFloatSample(
              ((inputBuffer.get(i + 2) & 0xff) << 8)
                  | ((inputBuffer.get(i + 1) & 0xff) << 16)
                  | ((inputBuffer.get(i) & 0xff) << 24),
              buffer);
        break;
      case 0x60000000: // 32-bit big endian
        buffer = m(size);
        for (int i = position; i < limit; i += 4)
          writeFloatSample(
              (inputBuffer.get(i + 3) & 0xff)
                  | ((inputBuffer.get(i + 2) & 0xff) << 8)
                  | ((inputBuffer.get(i + 1) & 0xff) << 16)
                  | ((inputBuffer.get(i) & 0xff) << 24),
              buffer);
        break;
      case 21: // 24-bit little endian
        buffer = m((size / 3) * 4);
        for (int i = position; i < limit; i += 3)
          writeFloatSample(
              ((inputBuffer.get(i) & 0xff) << 8)
                  | ((inputBuffer.get(i + 1) & 0xff) << 16)
                  | ((inputBuffer.get(i + 2) & 0xff) << 24),
              buffer);
        break;
      case 22: // 32-bit little endian
        buffer = m(size);
        for (int i = position; i < limit; i += 4)
          writeFloatSample(
              (inputBuffer.get(i) & 0xff)
                  | ((inputBuffer.get(i + 1) & 0xff) << 8)
                  | ((inputBuffer.get(i + 2) & 0xff) << 16)
                  | ((inputBuffer.get(i + 3) & 0xff) << 24),
              buffer);
        break;
      default:
        throw new IllegalStateException();
    }

    ((Buffer) inputBuffer).position(inputBuffer.limit());
    ((Buffer) buffer).flip();
  }

  // Scales a signed 32-bit sample to a float in [-1, 1), writing 0 instead of NaN
  public static void writeFloatSample(int sample, ByteBuffer buffer) {
    // The factor is 2^-31, so Integer.MIN_VALUE maps to -1.0 and 0x40000000 maps to 0.5.
    int floatBits = Float.floatToIntBits((float) (sample * 4.656612875245797e-10));
    buffer.putInt(floatBits == FLOAT_NAN_BITS ? Float.floatToIntBits(0.0F) : floatBits);
  }

  @Override
  public final M7 i(M7 inputAudioFormat) throws O7 {
    int encoding = inputAudioFormat.c;
    if (encoding != 21
        && encoding != 0x50000000
        && encoding != 22
        && encoding != 0x60000000
        && encoding != 4
        && encoding != 2)
      throw new O7(inputAudioFormat);
    // Input that is already in encoding 4 gets M7.e instead of a new format.
    if (encoding == 4) return M7.e;

    return new M7(inputAudioFormat.a, inputAudioFormat.b, 4);
  }
}
