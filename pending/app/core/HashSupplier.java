/*
 * Computes a byte array when asked and passes it to the owner's handler, which must be a
 * BytesHandler. With kind 0 the String input is hashed into 16 bytes through a ChunkHasher: the
 * string bytes and a trailing zero byte are fed in, a leftover tail of up to 15 bytes is folded
 * into the two 64-bit accumulators, a final mixing round combines them with the total length, and
 * both results are written least significant byte first. Any other kind sends the input, which
 * must be SerializedBytes, straight to the handler as its byte array.
 */
package app.core;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import com.google.common.base.Supplier;

public final class HashSupplier implements Supplier {
    /**
     * kind picks the branch in get, and input must match it: a String for 0, SerializedBytes for
     * any other value.
     */
    public final int kind;
    public final HandlerHolder owner;
    public final Serializable input;

    public HashSupplier(HandlerHolder holder, Serializable serializable, int kind) {
        this.kind = kind;
        this.owner = holder;
        this.input = serializable;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                {
                    // Kind 0 needs a String input; any other type fails this cast with
                    // ClassCastException.
                    String string = (String) this.input;
                    int baseValue = StartupConstants.BASE_VALUE;
                    int seed = HashDefaults.SEED;
                    ChunkHasher chunkHasher = new ChunkHasher().update(string.getBytes());
                    ByteBuffer byteBuffer = chunkHasher.buffer;
                    byteBuffer.put((byte) 0);
                    // After the zero byte is added, a buffer with fewer than 8 bytes of room is
                    // passed through processBuffered before more input arrives.
                    if (byteBuffer.remaining() < 8) {
                        chunkHasher.processBuffered();
                    }
                    chunkHasher = chunkHasher.update("".getBytes());
                    chunkHasher.processBuffered();
                    ByteBuffer byteBuffer2 = chunkHasher.buffer;
                    // Flipping switches the buffer from writing to reading the bytes still left
                    // over.
                    byteBuffer2.flip();
                    if (byteBuffer2.remaining() > 0) {
                        // totalLength also counts these tail bytes before it enters the final
                        // mixing.
                        int length = chunkHasher.totalLength;
                        chunkHasher.totalLength = length + byteBuffer2.remaining();
                        // Tail bytes 8..14 form the high word, bytes 0..7 the low word.
                        long high = 0L;
                        long low = 0L;
                        // Cases fall through from the highest tail index downward, so every byte
                        // below the count is added, each at its own shift.
                        switch (byteBuffer2.remaining()) {
                            default: {
                                // A tail of 0 bytes never gets here because of the check above, so
                                // only counts above 15 reach this branch.
                                throw new AssertionError("Should never get here.");
                            }
                            case 15: {
                                high ^= (long) (byteBuffer2.get(14) & 255) << 48;
                            }
                            case 14: {
                                high ^= (long) (byteBuffer2.get(13) & 255) << 40;
                            }
                            case 13: {
                                high ^= (long) (byteBuffer2.get(12) & 255) << 32;
                            }
                            case 12: {
                                high ^= (long) (byteBuffer2.get(11) & 255) << 24;
                            }
                            case 11: {
                                high ^= (long) (byteBuffer2.get(10) & 255) << 16;
                            }
                            case 10: {
                                high ^= (long) (byteBuffer2.get(9) & 255) << 8;
                            }
                            case 9: {
                                high ^= (long) (byteBuffer2.get(8) & 255);
                            }
                            case 8: {
                                // Cases 9 to 15 fall into this case after filling high, and
                                // getLong then reads bytes 0..7 from position 0 in the buffer's
                                // own byte order. Example: 10 tail bytes give high = b9<<8 ^ b8
                                // and low = the long over bytes 0..7.
                                low = byteBuffer2.getLong();
                                break;
                            }
                            case 7: {
                                // With 7 or fewer bytes, low is built byte by byte, with byte i at
                                // bit 8*i, and high stays 0. Example: 3 bytes give b2<<16 ^ b1<<8
                                // ^ b0.
                                low ^= (long) (byteBuffer2.get(6) & 255) << 48;
                            }
                            case 6: {
                                low ^= (long) (byteBuffer2.get(5) & 255) << 40;
                            }
                            case 5: {
                                low ^= (long) (byteBuffer2.get(4) & 255) << 32;
                            }
                            case 4: {
                                low ^= (long) (byteBuffer2.get(3) & 255) << 24;
                            }
                            case 3: {
                                low ^= (long) (byteBuffer2.get(2) & 255) << 16;
                            }
                            case 2: {
                                low ^= (long) (byteBuffer2.get(1) & 255) << 8;
                            }
                            case 1: {
                                low ^= (long) (byteBuffer2.get(0) & 255);
                            }
                        }
                        long previous = chunkHasher.accumulator1;
                        // Each tail word is multiplied, rotated and multiplied again, then XORed
                        // into its own accumulator: low into accumulator1 and high into
                        // accumulator2.
                        chunkHasher.accumulator1 = Long.rotateLeft(low * -8663945395140668459L, 31) * 5545529020109919103L ^ previous;
                        chunkHasher.accumulator2 ^= Long.rotateLeft(high * 5545529020109919103L, 33) * -8663945395140668459L;
                        // Moving position to limit marks the tail as used.
                        byteBuffer2.position(byteBuffer2.limit());
                    }
                    // Final avalanche of both halves.
                    long h1 = chunkHasher.accumulator1;
                    long totalLength = chunkHasher.totalLength;
                    long h2 = totalLength ^ chunkHasher.accumulator2;
                    // The length is XORed into both halves, and each half is then added into the
                    // other, so a change to either accumulator or to the length alters both
                    // outputs.
                    long mixed1 = (h1 ^ totalLength) + h2;
                    long mixed2 = h2 + mixed1;
                    // Each half goes through the same rounds of xor-shift by 33 and multiply; k1's
                    // last xor-shift is done inline where accumulator1 is assigned.
                    long k1 = (mixed1 ^ mixed1 >>> 33) * -49064778989728563L;
                    k1 = (k1 ^ k1 >>> 33) * -4265267296055464877L;
                    long k2 = (mixed2 ^ mixed2 >>> 33) * -49064778989728563L;
                    k2 = (k2 ^ k2 >>> 33) * -4265267296055464877L;
                    k2 = k2 >>> 33 ^ k2;
                    // accumulator1 becomes k1 plus k2, and accumulator2 adds k2 to that sum, so
                    // the second word depends on both halves twice.
                    chunkHasher.accumulator1 = (k1 ^ k1 >>> 33) + k2;
                    chunkHasher.accumulator2 = k2 + chunkHasher.accumulator1;
                    // Output layout: bytes 0..7 hold accumulator1 and bytes 8..15 hold
                    // accumulator2, each stored least significant byte first.
                    byte[] byArray = new byte[16];
                    ByteBuffer byteBuffer3 = ByteBuffer.wrap(byArray);
                    byteBuffer3.order(ByteOrder.LITTLE_ENDIAN);
                    byteBuffer3.putLong(chunkHasher.accumulator1).putLong(chunkHasher.accumulator2).array();
                    char[] hexDigits = ByteHash.HEX_DIGITS;
                    new BytesValue(byArray);
                    byte[] copy = (byte[]) byArray.clone();
                    // The handler receives a clone, so anything it writes into its array does not
                    // reach byArray.
                    return ((BytesHandler) this.owner.handler).apply(copy);
                }
            default:
                {
                    // Any kind other than 0 skips the hashing, and an input that isn't
                    // SerializedBytes throws ClassCastException here.
                    SerializedBytes serializedBytes = (SerializedBytes) this.input;
                    return ((BytesHandler) this.owner.handler).apply(serializedBytes.toByteArray());
                }
        }
    }
}
