/*
 * Encodes an SMB2 WRITE request whose payload is read directly from a SeekableStream. The payload
 * is capped at the smaller of maxPayloadSize and the bytes still available.
 */
package app.core;

import java.io.IOException;

public final class WriteRequest extends Smb2Request {
    public final FileInfo fileId;
    public final SeekableStream source;

    public WriteRequest(Dialect dialect, FileInfo fileId, long sessionId, long treeId, SeekableStream source, int maxPayloadSize) {
        super(49, dialect, PeerId.SMB2_WRITE, sessionId, treeId, Math.min(maxPayloadSize, source.available()));
        this.fileId = fileId;
        this.source = source;
    }

    @Override
    public final void writeTo(ZeroWriter zeroWriter) {
        zeroWriter.writeShort(this.structureSize);
        zeroWriter.writeShort(112);
        zeroWriter.writeLong(payloadSize());
        SeekableStream stream = this.source;
        // The offset is written before the loop advances position, so it marks where this payload
        // starts.
        zeroWriter.writeFileOffset(stream.position);
        this.fileId.write(zeroWriter);
        zeroWriter.writeLong(0L);
        // Writes the bytes left after this payload, with a floor of 0. With 100000 bytes available
        // and a 65536-byte payload, it writes 34464.
        zeroWriter.writeLong(Math.max(0, stream.available() - payloadSize()));
        zeroWriter.writeShort(0);
        zeroWriter.writeShort(0);
        zeroWriter.writeLong(0L);
        int chunks = ((CompoundInfo) this.header).chunkCount;
        stream.count = 0;
        byte[] buffer = new byte[65536];
        for (int i = 0; i < chunks; i++) {
            try {
                int read = stream.readInto(buffer);
                zeroWriter.writeBytes(read, buffer);
                stream.position += read;
                stream.count += read;
            } catch (IOException e) {
                // The IOException is rethrown as an unchecked exception because writeTo declares
                // no checked exceptions.
                throw new ProcessingException(e);
            }
        }
    }
}
