/*
 * Splits input into 4-byte blocks and passes each full block to the subclass's processBlock, while
 * byteCount counts every byte fed in. update first tops up a partly filled buffer, then reads
 * whole blocks in place from the caller's array, then buffers the rest. finish pads, then calls
 * the subclass's writeLength with the bit count and finishBlock. reset empties the buffered state
 * for reuse.
 */
package app.core;

public abstract class BlockDigest implements Digest2, Updatable {
    /**
     * Holds a partial block; bufferPos stays between 0 and 3 between calls because a full buffer
     * is processed and emptied at once.
     */
    public final byte[] buffer = new byte[4];
    public long byteCount;
    public int bufferPos;
    public final DigestEngine engine;

    public abstract void finishBlock();

    public abstract void processBlock(int position, byte[] data);

    public abstract void writeLength(long bitLength);

    public BlockDigest(DigestEngine engine) {
        this.engine = engine;
        this.bufferPos = 0;
    }

    public BlockDigest(BlockDigest name) {
        this.engine = name.engine;
        copyFrom(name);
    }

    /**
     * Copies buffered bytes, position and count but not the engine; the copy constructor shares
     * the source's engine instead.
     */
    public final void copyFrom(BlockDigest name) {
        byte[] bArr = name.buffer;
        System.arraycopy(bArr, 0, this.buffer, 0, bArr.length);
        this.bufferPos = name.bufferPos;
        this.byteCount = name.byteCount;
    }

    @Override
    public final void updateByte(byte in) {
        int i = this.bufferPos;
        int i2 = i + 1;
        this.bufferPos = i2;
        byte[] bArr = this.buffer;
        bArr[i] = in;
        if (i2 == bArr.length) {
            processBlock(0, bArr);
            this.bufferPos = 0;
        }
        this.byteCount++;
    }

    @Override
    public void reset() {
        this.byteCount = 0L;
        this.bufferPos = 0;
        int i = 0;
        while (true) {
            byte[] bArr = this.buffer;
            if (i < bArr.length) {
                bArr[i] = 0;
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public final void update(byte[] data, int offset, int length) {
        // A negative length is treated as zero, so nothing is read or counted.
        int count = Math.max(0, length);
        int i = 0;
        if (this.bufferPos != 0) {
            int i2 = 0;
            while (true) {
                if (i2 >= count) {
                    i = i2;
                    break;
                }
                int i3 = this.bufferPos;
                this.bufferPos = i3 + 1;
                this.buffer[i3] = data[i2 + offset];
                i = i2 + 1;
                if (this.bufferPos == 4) {
                    processBlock(0, this.buffer);
                    this.bufferPos = 0;
                    break;
                }
                i2 = i;
            }
        }
        // A block is read in place only while at least four bytes remain: with count 10 and an
        // empty buffer, blocks start at 0 and 4, then i is 8, 8 < 7 fails, and the last two bytes
        // are buffered.
        int limit = count - 3;
        while (i < limit) {
            processBlock(offset + i, data);
            i += 4;
        }
        while (i < count) {
            byte[] bArr = this.buffer;
            int i4 = this.bufferPos;
            this.bufferPos = i4 + 1;
            bArr[i4] = data[i + offset];
            i++;
        }
        this.byteCount += count;
    }

    // Pads with 0x80 and zeros up to a block boundary, then appends the bit length.
    public final void finish() {
        // The bit count is taken before padding because updateByte also counts the padding bytes;
        // after 5 bytes it is 40, then 0x80 and two zeros complete the second block.
        long bitCount = this.byteCount << 3;
        updateByte(Byte.MIN_VALUE);
        while (this.bufferPos != 0) {
            updateByte((byte) 0);
        }
        writeLength(bitCount);
        finishBlock();
    }
}
