/*
 * Reads bit fields and exp-Golomb codes from a byte array, and the constructor's type decides what
 * the three offset fields mean. Type 1 reads the most significant bit first, with byteOffset as
 * the byte index, bitOffset as the bit within it and maxByteOffset as the byte limit. Type 2 also
 * reads the most significant bit first, but uses bitOffset as the byte index, maxByteOffset as the
 * bit and byteOffset as the limit, and steps over emulation prevention bytes found by isStartCode.
 * Types 0 and 3 use the type 2 layout without that skipping and read the least significant bit
 * first. Reads and skips check the new position against the limit through
 * Preconditions.checkState.
 */
package app.core;

import com.google.common.base.Preconditions;

public final class BitReader {
    // selects the reader variant; how the offset fields are used depends on it
    public final int type;

    public byte[] buffer;
    public int bitOffset;
    public int byteOffset;
    public int maxByteOffset;

    public BitReader() {
        type = 1;
        buffer = MediaUtil.EMPTY_BUFFER;
    }

    public BitReader(int rate, int channelCount) {
        type = 0;
        byteOffset = rate;
        bitOffset = channelCount;
        buffer = new byte[(channelCount * 2) - 1];
        maxByteOffset = 0;
    }

    /**
     * Type 3 covers the whole array: the limit is its length, and the byte index and bit both
     * start at zero.
     */
    public BitReader(byte[] bytes) {
        type = 3;
        buffer = bytes;
        byteOffset = bytes.length;
    }

    /**
     * The maxByteOffset argument is stored as the start byte index (bitOffset) and the byteOffset
     * argument as the limit, so validate rejects a start beyond the limit.
     */
    public BitReader(byte[] bytes, int maxByteOffset, int byteOffset) {
        type = 2;
        buffer = bytes;
        this.bitOffset = maxByteOffset;
        this.byteOffset = byteOffset;
        this.maxByteOffset = 0;
        validate();
    }

    /**
     * Type 1 reader at bit 0 of byte 0, with maxByteOffset bytes readable.
     */
    public BitReader(int maxByteOffset, byte[] bytes) {
        type = 1;
        buffer = bytes;
        this.maxByteOffset = maxByteOffset;
    }

    /**
     * Case 1 allows byte positions from 0 up to the limit, and the limit itself only with no bit
     * consumed; the other types apply the same rule to their own index and bit fields. With limit
     * 4, byte 4 bit 0 passes but byte 4 bit 1 throws IllegalStateException.
     */
    public void validate() {
        switch (type) {
            case 1:
                boolean isValidOffset = this.byteOffset >= 0
                        && (this.byteOffset < maxByteOffset ||
                           (this.byteOffset == this.maxByteOffset
                            && this.bitOffset == 0));
                Preconditions.checkState(isValidOffset);
                return;
            default:
                boolean isLessThanBitOffset = this.bitOffset >= 0
                        && (this.bitOffset < this.byteOffset ||
                           (this.bitOffset == this.byteOffset
                            && this.maxByteOffset == 0));
                Preconditions.checkState(isLessThanBitOffset);
                return;
        }
    }

    /**
     * Uses the type 1 layout: with limit 10, byte 3 and bit 5, (10 - 3) * 8 - 5 = 51 bits remain.
     */
    public final int bitsLeft() {
        return ((this.maxByteOffset - this.byteOffset) * 8) - this.bitOffset;
    }

    /**
     * Type 1 layout; an aligned position is left alone, otherwise it moves to bit 0 of the next
     * byte.
     */
    public final void byteAlign() {
        if (this.bitOffset != 0) {
            this.bitOffset = 0;
            this.byteOffset++;
            validate();
        }
    }

    /**
     * Type 2 layout: checks, without moving, whether bitsNeeded more bits fit before the limit,
     * pushing the end byte out by one for each emulation prevention byte crossed. At byte 10, bit
     * 5, asking for 12 bits gives end byte 11 and then byte 12 with 1 extra bit after the carry,
     * so a limit of 12 answers false and a limit of 13 answers true.
     */
    public final boolean hasBits(int bitsNeeded) {
        int maxOffset = this.bitOffset;
        int maxOffset2 = bitsNeeded / 8;
        int maxByteOffset;
        int extraBits;
        int i;
        boolean isValid = true;

        maxOffset += maxOffset2;
        extraBits = this.maxByteOffset + (bitsNeeded - (maxOffset2 * 8));
        if (extraBits > 7) {
            maxOffset++;
            extraBits -= 8;
        }

        // emulation prevention bytes do not count as data
        for (i = this.bitOffset + 1; i <= maxOffset; i++) {
            // The next emulation byte needs two zero bytes before it, so i += 2 plus the loop's
            // i++ resumes the scan three bytes later; the end only grows while it is still before
            // the limit.
            if (isStartCode(i) && maxOffset < this.byteOffset) {
                maxOffset++;
                i += 2;
            }
        }

        maxByteOffset = this.byteOffset;
        // Ending exactly on the limit is only valid when no bit of the limit byte is needed.
        if (maxOffset >= maxByteOffset) {
            if (maxOffset == maxByteOffset && extraBits == 0) {
                maxOffset = 1;
            } else {
                maxOffset = 0;
            }
            if (maxOffset == 0) {
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * Type 2 layout: counts leading zero bits up to the first 1, as an exp-Golomb prefix, then
     * puts the position back. It returns false if the zeros run to the limit, or if the whole code
     * of count * 2 + 1 bits does not fit; a prefix of 3 zeros needs 7 bits.
     */
    public final boolean hasMoreBits() {
        int originOffset = this.bitOffset;
        int originMaxByteOffset = this.maxByteOffset;
        boolean isAtEnd = true;
        int count = 0;

        while (this.bitOffset < this.byteOffset && !readBit()) {
            count++;
        }

        if (this.bitOffset != this.byteOffset) {
            isAtEnd = false;
        }

        // Restoring both fields undoes the reads, including any emulation prevention byte that
        // readBit skipped.
        this.bitOffset = originOffset;
        this.maxByteOffset = originMaxByteOffset;

        if (isAtEnd || !hasBits((count * 2) + 1)) {
            return false;
        }

        return true;
    }

    /**
     * Type 1 layout; only allowed on a byte boundary.
     */
    public final int getBytePosition() {
        Preconditions.checkState(this.bitOffset == 0);
        return this.byteOffset;
    }

    /**
     * Type 1 layout: byte 2, bit 3 gives 19.
     */
    public final int getBitPosition() {
        return (this.byteOffset * 8) + this.bitOffset;
    }

    /**
     * Types 0 and 3 take bit maxByteOffset counted from the least significant end, and types 1 and
     * 2 count from the most significant end; each then advances one bit.
     */
    public final boolean readBit() {
        boolean bit;
        bit = false;
        switch (type) {
            default:
                bit = (((this.buffer[this.bitOffset] & 255) >> this.maxByteOffset) & 1) == 1;
                skipBits(1);
             break;
            case 1:
                bit = (this.buffer[this.byteOffset] & (128 >> this.bitOffset)) != 0;
                skipBit();
             break;
            case 2:
                bit = (this.buffer[this.bitOffset] & (128 >> this.maxByteOffset)) != 0;
                skipBit();
             break;
        }
        return bit;
    }

    /**
     * Returns up to 32 bits in an int, with the first bit read in the highest place. Type 1 adds
     * length to the bit index and, while the index is above 8, takes whole bytes shifted left by
     * what remains, then the top bits of the last byte. At bit 6 with length 5: the index 11 drops
     * to 3 after byte0 << 3, byte1 >> 5 adds three bits, and the mask -1 >>> 27 keeps the low two
     * bits of byte0 followed by the top three of byte1.
     */
    public final int readBits(int length) {
        int remainder;
        int delta;
        int i;
        int output;

        switch (type) {
            case 1:
            remainder = output = 0;
            // A zero length returns 0 without moving; Java shifts by the count mod 32, so -1 >>>
            // 32 would be a full mask.
            if (length != 0) {
                bitOffset += length;


                while (bitOffset > 8) {
                    bitOffset -= 8;
                    output |= (buffer[byteOffset++] & 0xFF) << bitOffset;
                }

                output |= (buffer[byteOffset] & 255) >> (8 - bitOffset);
                remainder = -1 >>> (32 - length);
                remainder = output & remainder;
                output = remainder;
                // Landing exactly on a byte end moves to bit 0 of the next byte, so the position
                // stays in the form validate expects.
                if (bitOffset == 8) {
                    bitOffset = 0;
                    byteOffset++;
                    output = remainder;
                }

                validate();
            }

            return output;

            // Same steps as type 1 with the byte index in bitOffset, stepping two bytes when the
            // next byte is an emulation prevention byte.
            case 2:
            maxByteOffset += length;
            delta = 0;

            while (maxByteOffset > 8) {
                maxByteOffset -= 8;
                delta |= (buffer[bitOffset] & 255) << maxByteOffset;
                bitOffset = bitOffset + (isStartCode(bitOffset + 1) ? 2 : 1);
            }

            output = (0xFF & buffer[bitOffset]) >> (8 - maxByteOffset);
            remainder = -1 >>> (32 - length);
            output = (output | delta) & remainder;
            if (maxByteOffset == 8) {
                maxByteOffset = 0;
                bitOffset = bitOffset + (isStartCode(bitOffset + 1) ? 2 : 1);
            }

            validate();

            return output;

            // Types 0 and 3 read the least significant bit first: the current byte's bits from
            // maxByteOffset upward fill the low delta bits, and each later byte goes above them.
            // At bit 3 with length 10, delta is 5, the top five bits of byte0 become bits 0-4,
            // byte1 is shifted left by 5, and the mask keeps 10 bits.
            default:
            i = bitOffset;
            delta = Math.min(length, 8 - maxByteOffset);

            output = ((buffer[i++] & 0xFF) >> maxByteOffset) & (255 >> (8 - delta));
            while (delta < length) {
                output |= (buffer[i++] & 0xFF) << delta;
                delta += 8;
            }

            skipBits(length);
            remainder = -1 >>> (32 - length);

            return output & remainder;
        }
    }

    /**
     * Type 1 layout: copies length bits into bArr, most significant first and whole bytes first;
     * each whole byte joins the rest of the current byte with the top bits of the next one.
     */
    public final void readBitsInto(int length, byte[] bArr) {
        int bytesToWrite = length >> 3;
        for (int i= 0; i < bytesToWrite; i++) {
            int bitsRead = this.byteOffset;
            this.byteOffset = bitsRead + 1;
            bArr[i] = (byte) (this.buffer[bitsRead] << this.bitOffset);
            bArr[i] = (byte) ((buffer[this.byteOffset] & 255) >> (8 - this.bitOffset) | ((byte) bArr[i]));
        }

        length &= 7;
        if (length == 0) {
            return;
        }

        // A trailing partial byte replaces only the top length bits of bArr and keeps its low 8 -
        // length bits. At bit 6 with length 4, the low two bits of the current byte go to bits
        // 7-6, bitOffset drops to -2 and then rises to 2, and the top two bits of the next byte
        // land in bits 5-4.
        bArr[bytesToWrite] = (byte) (bArr[bytesToWrite] & (255 >> length));
        int currentByte = this.bitOffset;

        if (currentByte + length > 8) {
            bArr[bytesToWrite] = (byte) ((buffer[this.byteOffset++] & 255) << currentByte | bArr[bytesToWrite]);
            this.bitOffset -= 8;
        }
        this.bitOffset += length;

        bArr[bytesToWrite] = (byte) ((byte) (((buffer[this.byteOffset] & 255) >> (8 - this.bitOffset)) << (8 - length)) | bArr[bytesToWrite]);
        if (this.bitOffset == 8) {
            this.bitOffset = 0;
            this.byteOffset++;
        }
        validate();
    }


    /**
     * Above 32 bits, the high length - 32 bits are read first and then the low 32; both parts are
     * masked so sign bits don't spread. Length 40 reads 8 bits, then 32.
     */
    public final long readLong(int length) {
        int length2;

        if (length <= 32) {
            length2 = readBits(length);
            return length2 & 4294967295L;
        }
        length -= 32;
        length2 = readBits(length);
        return (((long) readBits(32)) & 4294967295L) | ((((long) length2) & 4294967295L) << 32);
    }

    /**
     * Type 1 layout; needs a byte boundary and copies length whole bytes.
     */
    public final void readBytes(int length, byte[] bArr) {
        Preconditions.checkState(this.bitOffset == 0);
        System.arraycopy((byte[]) this.buffer, (int) this.byteOffset, bArr, 0, length);
        this.byteOffset += length;
        validate();
    }

    /**
     * Counts n zero bits before a 1, reads n more bits and adds 2^n - 1: 00111 gives n = 2 and a
     * suffix of 3, so the result is 6; a lone 1 gives 0.
     */
    public final int readUnsignedExpGolomb() {
        int bit = 0;
        while (!readBit()) {
            bit++;
        }
        int value;
        if (bit > 0) {
            value = readBits(bit);
        } else {
            value = 0;
        }
        return value + ((1 << bit) - 1);
    }

    /**
     * Even codes map to negative values and odd codes to positive ones: 0 to 0, 1 to 1, 2 to -1, 3
     * to 2.
     */
    public final int readSignedExpGolomb() {
        int value = readUnsignedExpGolomb();
        int sign;
        if (value % 2 == 0) {
            sign = -1;
        } else {
            sign = 1;
        }
        return sign * ((value + 1) / 2);
    }

    /**
     * Type 1 layout; there is no validate call, so any limit is accepted.
     */
    public final void reset(int limit, byte[] data) {
        this.buffer = data;
        this.bitOffset = 0;
        this.byteOffset = 0;
        this.maxByteOffset = limit;
    }

    /**
     * The ByteBuffer2 position counts bytes, so it is multiplied by 8 for setPosition.
     */
    public final void resetFromBuffer(ByteBuffer2 buffer) {
        reset(buffer.limit, buffer.data);
        setPosition(buffer.position * 8);
    }

    /**
     * Type 1 layout: bit position 19 becomes byte 2, bit 3.
     */
    public final void setPosition(int position) {
        this.byteOffset = position / 8;
        this.bitOffset = position - (this.byteOffset * 8);
        validate();
    }

    // true for the 0x03 of a 0x00 0x00 0x03 emulation prevention sequence
    public boolean isStartCode(int index) {
        // Uses byteOffset as the limit, as in the type 2 layout; indexes below 2 have no two bytes
        // before them.
        return index >= 2 && index < this.byteOffset
                && this.buffer[index] == 3
                && this.buffer[index - 2] == 0 && this.buffer[index - 1] == 0;
    }

    /**
     * Type 1 carries from bit 8 to the next byte. The other types do the same in their own layout,
     * and when a byte finishes they step past a following emulation prevention byte.
     */
    public final void skipBit() {
        switch (type) {
            case 1:
                bitOffset++;
                if (bitOffset == 8) {
                    bitOffset = 0;
                    byteOffset++;
                }
                validate();
                break;
            default:
                maxByteOffset++;
                if (maxByteOffset == 8) {
                    maxByteOffset = 0;

                    bitOffset = bitOffset + (isStartCode(bitOffset + 1) ? 2 : 1);
                }
                validate();
        }
    }


    /**
     * Splits length into whole bytes and leftover bits, carrying when the bit passes 7: at byte 4,
     * bit 6, skipping 11 bits gives byte 5, bit 9 and then byte 6, bit 1. Only type 2 then scans
     * the bytes passed and adds one for each emulation prevention byte.
     */
    public final void skipBits(int length) {
        switch (type) {
            default:
                bitOffset += (length / 8);
                maxByteOffset += length - ((length / 8) * 8);
                if (maxByteOffset > 7) {
                    bitOffset++;
                    maxByteOffset -= 8;
                }
                boolean isValid = bitOffset >= 0
                        && (bitOffset < byteOffset
                       || bitOffset == byteOffset && maxByteOffset == 0);
                Preconditions.checkState(isValid);
                break;
            case 2:
                int start = bitOffset;
                bitOffset += (length / 8);
                maxByteOffset += length - ((length / 8) * 8);
                if (maxByteOffset > 7) {
                    bitOffset++;
                    maxByteOffset -= 8;
                }
                for (int i = start + 1; i <= bitOffset; i++) {
                    if (isStartCode(i)) {
                        bitOffset++;
                        i += 2;
                    }
                }
                validate();
                break;
            case 1:
                byteOffset += (length / 8);
                bitOffset += length - ((length / 8) * 8);
                if (bitOffset > 7) {
                    byteOffset++;
                    bitOffset -= 8;
                }
                validate();
                break;
        }
    }

    /**
     * Type 1 layout; needs a byte boundary.
     */
    public final void skipBytes(int position) {
        Preconditions.checkState(this.bitOffset == 0);
        byteOffset += position;
        validate();
    }
}
