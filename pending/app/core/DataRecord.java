/*
 * Writes the record to the sink in order: the id's type, two fixed header fields, a zero long, the
 * value bytes, then the payload bytes.
 */
package app.core;

public final class DataRecord extends AvPair {
    public byte[] payload;

    @Override
    public final void apply(ByteSource sink) {
        sink.writeInt((int) this.avId.type);
        sink.writeInt(0x30);
        sink.writeLong(0x30);
        sink.writeLong(0);
        // The value must be a byte array, or the cast throws ClassCastException.
        sink.writeBytes(((byte[]) this.value).length, (byte[]) this.value);
        sink.writeBytes(this.payload.length, this.payload);
    }

    public DataRecord(PayloadBase holder) {
        super(holder);
    }
}
