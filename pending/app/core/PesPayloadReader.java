/*
 * Reassembles length-prefixed units that may span several packets and hands each complete unit to
 * a Listener2. send reads a pointer byte from packets flagged as a unit start, and after a seek it
 * skips ahead to where the next unit begins. It gathers a 3-byte header into scratch to learn the
 * length, then copies the body until the unit is complete. Units whose header carries the 0x80
 * flag must pass a CRC check before delivery. start and subscribe both set seekPending, so reading
 * resumes only at the next flagged start.
 */
package app.core;

public final class PesPayloadReader implements Session2 {

    public final Listener2 payloadReader;
    public final ByteBuffer2 scratch;
    public boolean seekPending;
    /**
     * Full unit length including the 3-byte header: the 12-bit length field plus 3.
     */
    public int payloadSize;
    public boolean hasPts;
    /**
     * Bytes of the current unit copied into scratch so far. 0 means a unit boundary, and below 3
     * means the header is still incomplete.
     */
    public int bytesRead;

    public PesPayloadReader(Listener2 payloadReader) {
        this.payloadReader = payloadReader;
        scratch = new ByteBuffer2(32);
    }

    @Override
    public final void start() {
        seekPending = true;
    }

    @Override
    public final void send(int flags, ByteBuffer2 packet) {
        boolean isStart = (flags & 1) != 0;
        int payloadStartOffset = -1;
        if (isStart) {
            // A start packet's first byte says how many bytes to skip before the new unit. For
            // example, a pointer of 5 read at position 4 leaves position 5, giving an offset of
            // 10.
            int startTagLength = packet.readUnsignedByte();
            payloadStartOffset = startTagLength + packet.position;
        }
        if (seekPending) {
            // Without a start flag there is no known unit boundary, so the whole packet is dropped
            // while waiting.
            if (!isStart) {
                return;
            }
            seekPending = false;
            // The pointer bytes belong to the tail of an earlier unit, which is discarded after a
            // seek.
            packet.setPosition(payloadStartOffset);
            bytesRead = 0;
        }
        while (packet.bytesLeft() > 0) {
            int state = bytesRead;
            ByteBuffer2 buffer = scratch;
            if (state < 3) {
                if (state == 0) {
                    // Peek at the first byte; 0xFF marks stuffing up to the end of the packet.
                    int headerByte = packet.readUnsignedByte();
                    packet.setPosition(packet.position - 1);
                    if (headerByte == 255) {
                        seekPending = true;
                        return;
                    }
                }
                // The header may straddle packets, so only the bytes still missing, up to 3, are
                // copied.
                int copyBytes = Math.min(packet.bytesLeft(), 3 - bytesRead);
                byte[] bytes = buffer.data;
                int offset = bytesRead;
                packet.readBytes(bytes, offset, copyBytes);
                bytesRead = bytesRead + copyBytes;
                if (bytesRead == 3) {
                    buffer.setPosition(0);
                    buffer.setLimit(3);
                    // The first header byte is skipped. The top bit of the second sets hasPts, and
                    // its low 4 bits with the third byte form the length. For example, 0xB0 0x0D
                    // gives hasPts true and 13 + 3 = 16.
                    buffer.skipBytes(1);
                    int typeByte = buffer.readUnsignedByte();
                    int lenByte = buffer.readUnsignedByte();
                    hasPts = (typeByte & 0x80) != 0;
                    payloadSize = ((typeByte & 0x0F) << 8 | lenByte) + 3;
                    byte[] arr = buffer.data;
                    if (arr.length < payloadSize) {
                        // Grows scratch to at least payloadSize, or to double its size if that is
                        // larger. The cap of 4098 equals the largest possible payloadSize, 0xFFF +
                        // 3.
                        buffer.ensureCapacity(Math.min(4098, Math.max(payloadSize, arr.length * 2)));
                    }
                }
            } else {
                int copyBytes = Math.min(packet.bytesLeft(), payloadSize - bytesRead);
                byte[] bytes = buffer.data;
                int offset = bytesRead;
                packet.readBytes(bytes, offset, copyBytes);
                bytesRead = bytesRead + copyBytes;
                int size = payloadSize;
                if (bytesRead == size) {
                    if (hasPts) {
                        // The whole unit, including its last 4 bytes, is checked with
                        // Checksums.crc32. A nonzero result drops the unit and waits for the next
                        // start.
                        if (Checksums.crc32(0, size, -1, buffer.data) != 0) {
                            seekPending = true;
                            return;
                        }
                        // The 4 trailing check bytes are hidden from the listener.
                        buffer.setLimit(payloadSize - 4);
                    } else {
                        buffer.setLimit(size);
                    }
                    buffer.setPosition(0);
                    // scratch is overwritten by the next unit, so the listener must consume the
                    // bytes during this call.
                    payloadReader.onResult(buffer);
                    bytesRead = 0;
                }
            }
        }
    }

    @Override
    public final void subscribe(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput, TrackIdGenerator idGenerator) {
        // Forwards setup to the listener, then waits for a fresh unit start.
        payloadReader.onStarted(timestampAdjuster, extractorOutput, idGenerator);
        seekPending = true;
    }
}
