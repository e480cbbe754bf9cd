package app.core;

/**
 * A payload that is represented as nothing more than a byte array.
 */
public final class ByteArrayPayload extends EncryptedKey {
    public byte[] data;

    @Override
    public final void readFrom(ZeroWriter zeroWriter) throws ContentException {
        zeroWriter.skip(2); // Skip struct size.
        int offset = zeroWriter.byteOrder.readUInt16(zeroWriter);
        int length = zeroWriter.readUInt32AsInt(); // Buffer size of data.
        zeroWriter.readPosition = offset;
        byte[] temp = new byte[length];
        zeroWriter.readBytes(length, temp);
        data = temp;
    }
}
