/*
 * Serializes one attribute through a RecordWriter: its key narrowed to an int, the constant 4,
 * then the value written as a long.
 */
package app.core;

public final class Int64Record extends AvPair {
    public Int64Record(PayloadBase payload) {
        super(payload);
    }

    public Int64Record(PayloadBase payload, Object value) {
        super(payload, value);
    }

    @Override
    public final void apply(RecordWriter writer) {
        writer.writeInt((int) this.avId.key);
        writer.writeInt(4);
        writer.writeLong((Long) this.value);
    }
}
