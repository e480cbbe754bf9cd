/*
 * Parses a bit-packed header from the remaining bytes of a BufferChunk into final fields, reading
 * them in one fixed order through a BitReader. The chunk must have index 1, and the bytes are
 * copied out through a read-only view. An early flag bit picks one of two paths. One path reads a
 * single five-bit value. The other walks optional skipped regions and a per-block loop. Both paths
 * then share the later reads. Each field's presence depends on bits read before it, so adding,
 * dropping or reordering one read shifts every field after it.
 */
package app.core;

import java.nio.ByteBuffer;
import com.google.common.base.Preconditions;

public final class Ac3SyncHeader {
    public final int bitStreamMode;
    public final boolean centerPresent;
    public final int channelMode;
    public final int codingMode;
    public final boolean compressionPresent;
    public final int dialogNormalization;
    public final boolean dolbySurround;
    public final boolean eac3;
    public final boolean extendedFlagA;
    public final boolean extendedFlagB;
    public final byte extraByte0;
    public final byte extraByte1;
    public final byte extraByte2;
    public final boolean hasExtension;
    public final boolean hasSubStreamInfo;
    public final boolean hasSubstream;
    public final boolean lowFrequencyEffects;
    public final int mixLevel;
    public final int sampleRateCode;
    public final boolean surroundPresent;

    public Ac3SyncHeader(BufferChunk dataSegment) {
        int index = dataSegment.index;
        ByteBuffer buffer = dataSegment.buffer;
        // Precondition: any other chunk index throws IllegalArgumentException before anything is
        // read.
        Preconditions.checkArgument(index == 1);
        int remaining = buffer.remaining();
        byte[] payload = new byte[remaining];
        // A read-only view has its own position, so copying through it leaves the caller's buffer
        // position unchanged.
        buffer.asReadOnlyBuffer().get(payload);

        BitReader bitReader = new BitReader(remaining, payload);
        this.codingMode = bitReader.readBits(3);
        // One bit between codingMode and the eac3 flag is consumed and ignored.
        bitReader.skipBit();
        int sampleRateCodeFinal;
        int bitStreamModeFinal;
        int channelModeFinal;
        // The assignment both stores the eac3 field and picks the branch; on this path the other
        // branch's fields get fixed zero or false values.
        if (this.eac3 = bitReader.readBit()) {
            sampleRateCodeFinal = bitReader.readBits(5);
            this.hasExtension = false;
            this.hasSubStreamInfo = false;
            bitStreamModeFinal = 0;
            channelModeFinal = 0;
        } else {
            if (bitReader.readBit()) {
                bitReader.skipBits(64);
                if (bitReader.readBit()) {
                    // Counts zero bits up to the first set bit; for example three zeros and a one
                    // use four bits, then three more are skipped. With 32 or more zeros nothing
                    // extra is skipped.
                    int zeros = 0;
                    while (!bitReader.readBit()) {
                        ++zeros;
                    }
                    if (zeros < 32) {
                        bitReader.skipBits(zeros);
                    }
                }
                if (this.hasExtension = bitReader.readBit()) {
                    bitReader.skipBits(47);
                }
            } else {
                this.hasExtension = false;
            }
            this.hasSubStreamInfo = bitReader.readBit();
            // The loop runs blockCount + 1 times, so a value of 0 still reads one block and the
            // five-bit maximum of 31 reads 32 blocks.
            int blockCount = bitReader.readBits(5);
            sampleRateCodeFinal = 0;
            bitStreamModeFinal = 0;
            channelModeFinal = 0;
            for (int blockIndex = 0; blockIndex <= blockCount; blockIndex++) {
                bitReader.skipBits(12);
                // Only block 0's values are stored; later blocks read the same layout just to keep
                // the reader aligned.
                if (blockIndex == 0) {
                    sampleRateCodeFinal = bitReader.readBits(5);
                    // A value above 7 brings one extra bit, which becomes bitStreamMode for block
                    // 0 and is skipped for later blocks.
                    if (sampleRateCodeFinal > 7) {
                        bitStreamModeFinal = bitReader.readBit() ? 1 : 0;
                    }
                } else if (bitReader.readBits(5) > 7) {
                    bitReader.skipBit();
                }
                if (this.hasExtension) {
                    bitReader.skipBit();
                }
                // Short-circuit: the per-block flag bit exists only when hasSubStreamInfo was set.
                if (this.hasSubStreamInfo && bitReader.readBit()) {
                    if (blockIndex == 0) {
                        channelModeFinal = bitReader.readBits(4);
                    } else {
                        bitReader.skipBits(4);
                    }
                }
            }
        }
        int firstLength = bitReader.readBits(4);
        int secondLength = bitReader.readBits(4);
        // Each skip is length + 1 bits, so a four-bit length of 0..15 skips 1..16 bits;
        // firstLength 5 skips 6.
        bitReader.skipBits(firstLength + 1);
        bitReader.skipBits(secondLength + 1);
        if (!this.eac3) {
            this.compressionPresent = bitReader.readBit();
        } else {
            this.compressionPresent = false;
        }
        if (this.compressionPresent) {
            bitReader.skipBits(4);
            bitReader.skipBits(3);
        }
        bitReader.skipBits(3);
        // The eac3 path reads nothing here and takes fixed defaults.
        if (this.eac3) {
            this.centerPresent = true;
            this.surroundPresent = true;
            this.mixLevel = 0;
        } else {
            bitReader.skipBits(4);
            boolean mixLevelPresent = bitReader.readBit();
            if (mixLevelPresent) {
                bitReader.skipBits(2);
            }
            // A set bit means present without reading a second bit; otherwise the next bit
            // decides. centerPresent below follows the same two-step pattern.
            if (bitReader.readBit()) {
                this.surroundPresent = true;
            } else {
                this.surroundPresent = bitReader.readBit();
            }
            if (this.surroundPresent) {
                if (bitReader.readBit()) {
                    this.centerPresent = true;
                } else {
                    this.centerPresent = bitReader.readBit();
                }
            } else {
                // With no surround, centerPresent defaults to true without a read.
                this.centerPresent = true;
            }
            if (mixLevelPresent) {
                // Adding one keeps 0 for "absent", so a present value ranges 1..8.
                this.mixLevel = bitReader.readBits(3) + 1;
            } else {
                this.mixLevel = 0;
            }
        }

        // The branch results are held in locals and assigned here so each final field is set
        // exactly once on every path.
        this.sampleRateCode = sampleRateCodeFinal;
        this.bitStreamMode = bitStreamModeFinal;
        this.channelMode = channelModeFinal;
        bitReader.skipBits(3);
        boolean effects = this.lowFrequencyEffects = bitReader.readBit();
        // The dolbySurround bit exists only when codingMode is 2 and lowFrequencyEffects is set.
        if (this.codingMode == 2 && effects) {
            this.dolbySurround = bitReader.readBit();
        } else {
            this.dolbySurround = false;
        }
        if (this.codingMode != 1) {
            this.hasSubstream = bitReader.readBit();
        } else {
            this.hasSubstream = false;
        }
        // One presence bit gates three eight-bit values; when it is clear all three stay 0.
        if (bitReader.readBit()) {
            this.extraByte0 = (byte) bitReader.readBits(8);
            this.extraByte1 = (byte) bitReader.readBits(8);
            this.extraByte2 = (byte) bitReader.readBits(8);
        } else {
            this.extraByte0 = 0;
            this.extraByte1 = 0;
            this.extraByte2 = 0;
        }

        if (this.hasSubstream) {
            bitReader.skipBit();
            this.extendedFlagA = false;
            this.extendedFlagB = false;
            this.dialogNormalization = 0;
        } else if (this.extraByte0 == 1 && this.extraByte1 == 13 && this.extraByte2 == 0) {
            this.extendedFlagA = false;
            this.extendedFlagB = false;
            this.dialogNormalization = 0;
        } else {
            bitReader.skipBit();
            int mode = this.codingMode;
            // codingMode 0 sets both flags and 1 clears both, without reading. Otherwise,
            // dolbySurround reads up to two bits; with no dolbySurround, A is true and B false.
            if (mode == 0) {
                this.extendedFlagA = true;
                this.extendedFlagB = true;
            } else if (mode == 1) {
                this.extendedFlagA = false;
                this.extendedFlagB = false;
            } else if (this.dolbySurround) {
                if (this.extendedFlagA = bitReader.readBit()) {
                    this.extendedFlagB = bitReader.readBit();
                } else {
                    this.extendedFlagB = false;
                }
            } else {
                this.extendedFlagA = true;
                this.extendedFlagB = false;
            }
            // Two more bits are read only when both flags are true: codingMode 0, or the
            // dolbySurround case with both bits set.
            if (this.extendedFlagA && this.extendedFlagB) {
                this.dialogNormalization = bitReader.readBits(2);
            } else {
                this.dialogNormalization = 0;
            }
        }
        bitReader.skipBit();
    }

}
