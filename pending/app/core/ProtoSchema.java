/*
 * Schema for protobuf-lite messages in which only the unknown-field set is worked on: sizing,
 * equality, hashing and merging all act on ProtoMessageLite.unknownFields. newInstance makes a new
 * message from the prototype held in message, and getSerializedSize caches its total in the field
 * set so it is computed once.
 */
package app.core;

public final class ProtoSchema implements MessageSchemaContract {
    public final ProtoMessage6 message;

    public ProtoSchema(ExtensionHandler extensionHandler, ProtoMessage6 message) {
        this.message = message;
    }

    @Override // app.core.MessageSchemaContract
    public final ProtoMessageLite newInstance() {
        ProtoMessage6 protoMessage6 = this.message;
        if (protoMessage6 instanceof ProtoMessageLite) {
            // A lite prototype is asked through invokeMethod(4) for a new instance; otherwise
            // invokeMethod(5) gives a builder, and its partial build is returned.
            return (ProtoMessageLite) ((ProtoMessageLite) protoMessage6).invokeMethod(4);
        }
        return ((MessageBuilder2) ((ProtoMessageLite) protoMessage6).invokeMethod(5)).buildPartial();
    }

    @Override // app.core.MessageSchemaContract
    public final boolean isInitialized(Object message) {
        message.getClass();
        throw new ClassCastException();
    }

    @Override // app.core.MessageSchemaContract
    public final void makeImmutable(Object message) {
        UnknownFieldSet2 unknownFieldSet2 = ((ProtoMessageLite) message).unknownFields;
        if (unknownFieldSet2.mutable) {
            unknownFieldSet2.mutable = false;
        }
        message.getClass();
        throw new ClassCastException();
    }

    @Override // app.core.MessageSchemaContract
    public final void merge(Object message, Object other) {
        SchemaSupport.mergeUnknownFields(message, other);
    }

    @Override // app.core.MessageSchemaContract
    public final void writeTo(Object message, Holder3 writer) {
        message.getClass();
        throw new ClassCastException();
    }

    @Override // app.core.MessageSchemaContract
    public final int getSerializedSize(ProtoMessage6 message) {
        UnknownFieldSet2 unknownFields = ((ProtoMessageLite) message).unknownFields;
        int size = unknownFields.memoizedSize;
        // -1 marks a size not computed yet; once computed, the total is stored back so later calls
        // return it directly.
        if (size == -1) {
            int total = 0;
            for (int index = 0; index < unknownFields.count; index++) {
                // The low three bits of a tag hold the wire type, so shifting them off leaves the
                // field number: tag 26 gives field 3.
                int fieldNumber = unknownFields.tags[index] >>> 3;
                ByteSequence value = (ByteSequence) unknownFields.values[index];
                int intSizeBucket = EncodingBuffer.intSizeBucket(8);
                int intSizeBucket2 = EncodingBuffer.intSizeBucket(16);
                int intSizeBucket3 = EncodingBuffer.intSizeBucket(fieldNumber) + intSizeBucket2;
                int intSizeBucket4 = EncodingBuffer.intSizeBucket(24);
                int length = value.size();
                // Each entry's share is made from the encoded sizes of the fixed values 8 (counted
                // twice), 16 and 24, its field number, and its bytes with their length prefix, and
                // is combined into total by HttpClient.sum.
                total = HttpClient.sum(intSizeBucket + intSizeBucket, intSizeBucket3, EncodingBuffer.intSizeBucket(length) + length + intSizeBucket4, total);
            }
            unknownFields.memoizedSize = total;
            return total;
        }
        return size;
    }

    @Override // app.core.MessageSchemaContract
    public final boolean isEqual(ProtoMessageLite first, ProtoMessageLite second) {
        // Two messages count as equal when their unknown-field sets are equal; hashOf uses the
        // same set, so equal messages get equal hashes.
        if (!first.unknownFields.equals(second.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override // app.core.MessageSchemaContract
    public final void mergeFromBytes(Object message, byte[] data, int offset, int limit, DecodeRegisters registers) {
        ProtoMessageLite target = (ProtoMessageLite) message;
        // A message still sharing the EMPTY set gets its own mutable set first, so the shared set
        // is never changed.
        if (target.unknownFields == UnknownFieldSet2.EMPTY) {
            target.unknownFields = UnknownFieldSet2.newMutable();
        }
        message.getClass();
        throw new ClassCastException();
    }

    @Override // app.core.MessageSchemaContract
    public final int hashOf(ProtoMessageLite message) {
        return message.unknownFields.hashCode();
    }
}
