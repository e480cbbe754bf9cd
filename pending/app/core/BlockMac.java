/*
 * Computes a MAC by passing input through a block cipher engine one block at a time and returning
 * the first macSize bytes of the engine's output block. setOutput clears the state and initializes
 * the engine with the key parameters. update and writeByte buffer input and process each completed
 * block. writeBytes zero-pads and processes the last block, copies the result and resets for the
 * next message.
 */
package app.core;

public final class BlockMac implements Hasher {
    public byte[] outBlock;
    public byte[] buffer;
    public int bufferPos;
    public CipherEngine engine;
    public int macSize;

    @Override
    public final void update(byte[] buffer, int offset, int length) {
        byte[] obuf = this.outBlock;
        byte[] inb = this.buffer;
        int inbLen = this.bufferPos;
        CipherEngine engine = this.engine;
        if (length >= 0) {
            int maxBlock = engine.blockCipher.getBlockSize();
            // Processing starts only when input overflows the buffer; input that exactly fills it
            // stays buffered.
            int block = maxBlock - this.bufferPos;
            if (length <= block) {
                System.arraycopy(buffer, offset, inb, this.bufferPos, length);
                this.bufferPos = this.bufferPos + length;
                return;
            } else {
                System.arraycopy(buffer, offset, inb, this.bufferPos, block);
                engine.processBlock(0, 0, inb, obuf);
                this.bufferPos = 0;
                int length2 = length - block;
                int in = offset + block;
                // The strict comparison keeps the final block in the buffer even when it is full.
                // With block size 16, 10 bytes buffered and 40 new bytes: 6 fill the buffer, two
                // whole blocks go straight to the engine and 2 stay buffered.
                while (length2 > maxBlock) {
                    engine.processBlock(in, 0, buffer, obuf);
                    length2 -= maxBlock;
                    in += maxBlock;
                }
                System.arraycopy(buffer, in, inb, this.bufferPos, length2);
                this.bufferPos += length2;
                return;
            }
        }
        throw new IllegalArgumentException("Can't have a negative input length!");
    }

    @Override
    public final int size() {
        return this.macSize;
    }

    @Override
    public final void writeByte(byte b) {
        int bufferPos = this.bufferPos;
        byte[] inb = this.buffer;
        // A full buffer is processed only when another byte arrives.
        if (bufferPos == inb.length) {
            this.engine.processBlock(0, 0, inb, this.outBlock);
            this.bufferPos = 0;
        }
        byte[] bArr = this.buffer;
        int i = this.bufferPos;
        this.bufferPos = i + 1;
        bArr[i] = b;
    }

    @Override
    public final int writeBytes(byte[] output) {
        byte[] obuf = this.outBlock;
        byte[] data = this.buffer;
        CipherEngine engine = this.engine;
        int blockSizeBytes = engine.blockCipher.getBlockSize();
        // zero-pad the last block before processing it
        while (true) {
            // An empty buffer becomes a whole block of zeros, and a full one is processed without
            // padding.
            int bufferPos = this.bufferPos;
            if (bufferPos >= blockSizeBytes) {
                break;
            }
            data[bufferPos] = 0;
            this.bufferPos++;
        }
        engine.processBlock(0, 0, data, obuf);
        byte[] outBytes = this.outBlock;
        int macSizeBytes = this.macSize;
        System.arraycopy(outBytes, 0, output, 0, macSizeBytes);
        byte[] inBuffer = this.buffer;
        // Clearing the buffer and resetting the engine lets the same instance start a new MAC.
        for (int i = 0; i < inBuffer.length; i++) {
            inBuffer[i] = 0;
        }
        this.bufferPos = 0;
        this.engine.reset();
        return macSizeBytes;
    }

    @Override
    public final void setOutput(KeyParams params) {
        CipherEngine engine = this.engine;
        byte[] inBuffer = this.buffer;
        for (int i = 0; i < inBuffer.length; i++) {
            inBuffer[i] = 0;
        }
        this.bufferPos = 0;
        engine.reset();
        engine.init(true, params);
    }
}
