/*
 * Computes an incremental hash over bytes fed in any chunk sizes, mixing each 16-byte block into
 * two 64-bit accumulators. update stages input in a small little-endian buffer and hands whole
 * blocks to mixBlock through processBuffered; once the buffer cannot take a chunk, full blocks are
 * mixed straight from the input and only the leftover is staged. Between calls fewer than 16 bytes
 * stay staged.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// Streaming MurmurHash3 (x64, 128-bit) body over 16-byte little-endian blocks.
public final class ChunkHasher {
    /**
     * Staging area in write mode between calls; processBuffered flips it to read blocks and
     * compacts it back so partial bytes carry over.
     */
    public final ByteBuffer buffer;
    public final int tailLength;
    public final int blockSize;
    public long accumulator1;
    public long accumulator2;
    /**
     * Counts only bytes already mixed, 16 per block; bytes still staged are not included.
     */
    public int totalLength;

    public ChunkHasher() {
        ByteBuffer order = ByteBuffer.allocate(23).order(ByteOrder.LITTLE_ENDIAN);
        this.buffer = order;
        this.tailLength = Long.BYTES * 2;
        this.blockSize = 16;
        this.accumulator2 = 0L;
        this.accumulator1 = 0L;
        this.totalLength = 0;
    }

    /**
     * Consumes as many whole 16-byte blocks as the staged bytes hold. Example: 20 staged bytes mix
     * one block and leave 4 staged.
     */
    public final void processBuffered() {
        ByteBuffer buffer = this.buffer;
        buffer.flip();
        while (buffer.remaining() >= this.blockSize) {
            mixBlock(buffer);
        }
        buffer.compact();
    }

    /**
     * Reads two little-endian longs and updates both accumulators; the second accumulator's update
     * uses the first's new value, so the steps must stay in this order.
     */
    public final void mixBlock(ByteBuffer buffer) {
        long firstLong = buffer.getLong();
        long secondLong = buffer.getLong();
        long previous1 = this.accumulator1;
        this.accumulator1 = Long.rotateLeft(firstLong * -8663945395140668459L, 31) * 5545529020109919103L ^ previous1;
        long rotated = Long.rotateLeft(this.accumulator1, 27);
        long previous2 = this.accumulator2;
        this.accumulator1 = (rotated + previous2) * 5L + 1390208809L;
        this.accumulator2 = Long.rotateLeft(secondLong * 5545529020109919103L, 33) * -8663945395140668459L ^ previous2;
        this.accumulator2 = (Long.rotateLeft(this.accumulator2, 31) + this.accumulator1) * 5L + 944331445L;
        this.totalLength += 16;
    }

    public final ChunkHasher update(byte[] input) {
        int length = input.length;
        int i = 0;
        ByteBuffer byteBuffer = ByteBuffer.wrap(input, 0, length).order(ByteOrder.LITTLE_ENDIAN);
        int remaining = byteBuffer.remaining();
        ByteBuffer buffer = this.buffer;
        // Example: with 5 bytes staged and room for 18, a 10-byte chunk is staged whole, leaving 8
        // bytes of room, so nothing is mixed yet.
        if (remaining <= buffer.remaining()) {
            buffer.put(byteBuffer);
            // flush once fewer than eight bytes of room are left
            if (buffer.remaining() < 8) {
                processBuffered();
            }
            return this;
        }
        // top the pending block up to a full block before mixing directly from the input
        int missing = this.tailLength - buffer.position();
        for (; i < missing; i++) {
            buffer.put(byteBuffer.get());
        }
        processBuffered();
        // Example: 5 staged bytes and a 40-byte input: 11 bytes complete the staged block, which
        // is mixed, then 29 remain, one more block is mixed directly, and the last 13 are staged.
        while (byteBuffer.remaining() >= this.blockSize) {
            mixBlock(byteBuffer);
        }
        buffer.put(byteBuffer);
        return this;
    }
}
