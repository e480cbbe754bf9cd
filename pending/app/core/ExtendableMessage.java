/*
 * Holds the extension fields of a protocol-buffer style message in a SortedEntryMap and serializes
 * single field values. makeImmutable freezes the message once: it first freezes nested LiteMessage
 * values through their schema, then wraps the map's overflow maps as unmodifiable and flags both
 * the map and the message. equals and hashCode depend only on fields. writeField is a static
 * helper that emits a tag followed by a value encoded according to its FieldKind.
 */
package app.core;

import java.util.Collections;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ExtendableMessage {

    public static final int INITIAL_STATE;
    public final SortedEntryMap fields;
    /**
     * Set once by makeImmutable and never cleared, so later makeImmutable calls return at once.
     */
    public boolean immutable;

    static {
        INITIAL_STATE = 0;
        new ExtendableMessage(0);
    }

    public ExtendableMessage() {
        fields = SortedEntryMap.create();
    }

    /**
     * Builds a message that is frozen from the start; the int argument is not read.
     */
    public ExtendableMessage(int unused) {

        fields = SortedEntryMap.create();
        this.makeImmutable();
        this.makeImmutable();
    }

    public final void makeImmutable() {

        if (this.immutable) {
            return;
        }

        SortedEntryMap map = this.fields;
        // Only the entries held in entryList are visited here; values in the overflow map are not
        // frozen by this loop.
        int size = map.entryList.size();
        // Freeze nested messages before freezing the map itself.
        for (int i = 0; i < size; i++) {
            Map.Entry entry = map.entryAt(i);
            if (entry.getValue() instanceof LiteMessage) {
                LiteMessage value = (LiteMessage) entry.getValue();
                SchemaRegistry registry = SchemaRegistry.INSTANCE;
                registry.schemaFor(value.getClass()).makeImmutable(value);
                value.makeImmutable();
            }
        }
        if (!map.isImmutable) {
            if (map.entryList.size() > 0) {
                map.entryAt(0).getKey().getClass();
                throw new ClassCastException();
            }
            Iterator iterator = map.overflowEntries().iterator();
            if (iterator.hasNext()) {
                ((Map.Entry) iterator.next()).getKey().getClass();
                throw new ClassCastException();
            }
        }
        if (!map.isImmutable) {
            // An empty map is replaced with Collections.EMPTY_MAP rather than wrapped. Either way,
            // later writes through these references throw UnsupportedOperationException.
            map.overflowMap = map.overflowMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map.overflowMap);
            map.descendingOverflowMap = map.descendingOverflowMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map.descendingOverflowMap);
            map.isImmutable = true;
        }

        this.immutable = true;
    }

    @Override
    public final Object clone() {

        // When fields holds no entries, clone returns a new, empty, still-mutable message.
        ExtendableMessage clone = new ExtendableMessage();
        if (fields.entryList.size() > 0) {
            Map.Entry entry = fields.entryAt(0);
            if (entry.getKey() != null) {
                throw new ClassCastException();
            } else {
                entry.getValue();
                throw null;
            }
        } else {
            Iterator iterator = fields.overflowEntries().iterator();
            if (!iterator.hasNext()) {
                return clone;
            } else {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (entry.getKey() != null) {
                    throw new ClassCastException();
                } else {
                    entry.getValue();
                    throw null;
                }
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExtendableMessage)) {
            return false;
        }
        ExtendableMessage other = (ExtendableMessage) o;
        return this.fields.equals(other.fields);
    }

    @Override
    public final int hashCode() {

        return this.fields.hashCode();
    }

    /**
     * Writes the field tag for number, then writes value in the encoding that its FieldKind
     * ordinal selects. The caller must pass a value of the boxed type that the case casts to, or a
     * ClassCastException follows.
     */
    public static void writeField(ProtoWriter writer, FieldKind type, int number, Object value) throws EncodingException {

        // Groups have no length prefix; instead the message body is bracketed by a start-group tag
        // (wire type 3) and an end-group tag (wire type 4).
        if (type == FieldKind.GROUP) {
            BaseMessage msg = (BaseMessage) value;
            writer.writeTag(number, 3);

            msg.writeTo(writer);

            writer.writeTag(number, 4);

        } else {
            writer.writeTag(number, type.wireType);
            switch (type.ordinal()) {
                case 0:
                    // Doubles and floats are written as their raw IEEE bit patterns in fixed-width
                    // form, so NaN payloads survive unchanged.
                    writer.writeFixed64((Long.valueOf(Double.doubleToRawLongBits(((Double) value).doubleValue()))).longValue());
                    break;
                case 1:
                    writer.writeFixed32((Integer.valueOf(Float.floatToRawIntBits(((Float) value).floatValue()))).intValue());
                    break;
                case 2:
                case 3:
                    writer.writeVarint64(((Long) value).longValue());
                    break;
                case 4:
                    writer.writeInt32(((Integer) value).intValue());
                    break;
                case 5:
                    writer.writeFixed64(((Long) value).longValue());
                    break;
                case 6:
                    writer.writeFixed32(((Integer) value).intValue());
                    break;
                case 7:
                    // Booleans take a single byte, 1 for true and 0 for false.
                    writer.writeByte(((Boolean) value).booleanValue() ? (byte) 1 : 0);
                    break;
                case 8:
                    if (value instanceof ByteSequence) {
                        writer.writeBytes((ByteSequence) value);
                    } else {
                        writer.writeString((String) value);
                    }
                    break;
                case 9:
                    ((BaseMessage) value).writeTo(writer);
                    break;
                case 10: {
                    // Length-prefixed nested message.
                    BaseMessage message = (BaseMessage) value;
                    // The size is written first so a reader knows where the nested message ends;
                    // for a 5-byte message the prefix is the single varint byte 5.
                    writer.writeVarint32(((LiteMessage) message).serializedSize(null));
                    message.writeTo(writer);
                    break;
                }
                case 11:
                    if (value instanceof ByteSequence) {
                        writer.writeBytes((ByteSequence) value);
                    } else {
                        // Raw byte arrays get the same varint length prefix, followed by the bytes
                        // themselves.
                        byte[] bytes = (byte[]) value;
                        int length = bytes.length;
                        writer.writeVarint32(length);
                        writer.writeRaw(bytes, 0, length);
                    }
                    break;
                case 12:
                    writer.writeVarint32(((Integer) value).intValue());
                    break;
                case 13:
                    writer.writeInt32(((Integer) value).intValue());
                    break;
                case 14:
                    writer.writeFixed32(((Integer) value).intValue());
                    break;
                case 15:
                    writer.writeFixed64(((Long) value).longValue());
                    break;
                case 16:
                    // ZigZag encoding
                    int intValue = ((Integer) value).intValue();
                    // Maps small magnitudes to small unsigned values: 0 becomes 0, -1 becomes (-1
                    // ^ -2) = 1, 1 becomes 2 and -2 becomes 3, so negative numbers stay short as
                    // varints.
                    writer.writeVarint32(intValue >> 31 ^ intValue << 1);
                    break;
                case 17:
                    // ZigZag encoding
                    long longValue = ((Long) value).longValue();
                    // Same mapping on 64 bits, shifting by 63 so the sign fills every bit: -1
                    // becomes 1 and 1 becomes 2.
                    writer.writeVarint64(longValue >> 63 ^ longValue << 1);
                    break;

            }
        }
    }
}
