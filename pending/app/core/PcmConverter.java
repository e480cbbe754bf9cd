/*
 * Converts audio from several accepted input encodings to output encoding 2 at two bytes per
 * sample. i checks an input format and reports the output format. g sizes an output buffer from
 * the current encoding held in this.b.c, then writes two bytes per input sample. The input is
 * marked fully consumed, and the output is flipped ready for reading.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PcmConverter extends BaseAudioProcessor {
    @Override
    public AudioFormat2 i(AudioFormat2 audioFormat) throws UnsupportedFormatException {
        int encoding = audioFormat.c;
        // Any encoding outside this list is rejected, so g's IllegalStateException branches are
        // reached only if this.b.c holds an unaccepted value.
        if (encoding != 3 && encoding != 2 && encoding != 268435456
                && encoding != 21 && encoding != 1342177280 && encoding != 22 && encoding != 1610612736
                && encoding != 4) {

            throw new UnsupportedFormatException(audioFormat);
        }
        if (encoding == 2) {
            // Input already in encoding 2 maps to the shared AudioFormat2.e instead of a new
            // object built from its fields.
            return AudioFormat2.e;
        }

        // Keeps fields a and b of the input and replaces only the encoding with 2.
        return new AudioFormat2(audioFormat.a, audioFormat.b, 2);
    }
    @Override
    public void g(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        // Output size is two bytes per input sample: 1 input byte per sample doubles, 2 or 4 stay
        // or halve, and 3 become 2; for example, 9 input bytes in encoding 21 give 9/3*2 = 6.
        int dataSize = limit - position;

        int pcmEncoding = this.b.c;
        if (pcmEncoding != 3) {
            if (pcmEncoding != 4) {
                if (pcmEncoding != 21) {
                    if (pcmEncoding == 22) {
                        dataSize /= 2;
                    } else if (pcmEncoding != 268435456) {
                        if (pcmEncoding != 1342177280) {
                            if (pcmEncoding != 1610612736) {
                                throw new IllegalStateException();
                            }
                            dataSize /= 2;
                        } else {
                            dataSize /= 3;
                            dataSize *= 2;
                        }
                    }
                } else {
                    dataSize /= 3;
                    dataSize *= 2;
                }
            } else {
                dataSize /= 2;
            }
        } else {
            dataSize *= 2;
        }
        // The output buffer comes from the base class's m with the exact size computed above; the
        // loops below must write no more than that.
        ByteBuffer temp = m(dataSize);

        // The encoding is read again because the size switch above did not keep which branch it
        // took.
        pcmEncoding = this.b.c;
        if (pcmEncoding != 3) {
            if (pcmEncoding != 4) {
                if (pcmEncoding != 21) {
                    if (pcmEncoding != 22) {
                        if (pcmEncoding != 268435456) {
                            if (pcmEncoding != 1342177280) {
                                if (pcmEncoding != 1610612736) {
                                    throw new IllegalStateException();
                                } else {
                                    while (position < limit) {
                                        // Bytes 1 then 0 of each 4-byte sample are written, so
                                        // only the two bytes at the start of each group survive,
                                        // in swapped order.
                                        temp.put(inputBuffer.get(position + 1));
                                        temp.put(inputBuffer.get(position));
                                        position += 4;
                                    }
                                }
                            } else {
                                while (position < limit) {
                                    temp.put(inputBuffer.get(position + 1));
                                    temp.put(inputBuffer.get(position));
                                    position += 3;
                                }
                            }
                        } else {
                            while (position < limit) {
                                temp.put(inputBuffer.get(position + 1));
                                temp.put(inputBuffer.get(position));
                                position += 2;
                            }
                        }
                    } else {
                        while (position < limit) {
                            // For encoding 22, the last two bytes of each 4-byte group are kept in
                            // their original order.
                            temp.put(inputBuffer.get(position + 2));
                            temp.put(inputBuffer.get(position + 3));
                            position += 4;
                        }
                    }
                } else {
                    while (position < limit) {
                        temp.put(inputBuffer.get(position + 1));
                        temp.put(inputBuffer.get(position + 2));
                        position += 3;
                    }
                }
            } else {
                while (position < limit) {
                    float sample = inputBuffer.getFloat(position);
                    // Clamping keeps out-of-range floats from wrapping: 2.0 becomes 32767, and 0.5
                    // becomes 16383 because the int cast truncates 16383.5.
                    int intSample = (int) ((MediaUtil.clamp(sample, -1.0f, 1.0f) * 32767.0f));
                    short shortSample = (short) intSample;
                    // The low byte is written before the high byte.
                    temp.put((byte) (shortSample & 255));
                    temp.put((byte) (shortSample >> 8 & 255));
                    position += 4;
                }
            }
        } else {
            while (position < limit) {
                temp.put((byte) 0);
                // Each unsigned input byte becomes a zero low byte plus a high byte shifted by
                // 128: 0 becomes -128, 128 becomes 0, and 255 becomes 127.
                temp.put((byte) ((inputBuffer.get(position) & 255) - 128));
                position++;
            }
        }
        ((Buffer) inputBuffer).position(inputBuffer.limit());
        ((Buffer) temp).flip();
    }
}
