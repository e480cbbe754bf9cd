/*
 * Schema helper for messages that keep their data in an unknown-field set. It merges, compares,
 * hashes and sizes those sets and creates new instances from a default instance. Each entry's size
 * is counted as an item holding a field number and a bytes payload.
 */
package app.core;

public final class UnknownFieldsSchema implements SetBackend {
    public final UnknownFieldsHandler unknownFieldsHandler;
    public final ExtensionsHandler extensionsHandler;
    public final AbstractMessage defaultInstance;

    public UnknownFieldsSchema(UnknownFieldsHandler unknownFieldsHandler, ExtensionsHandler extensionsHandler, AbstractMessage defaultInstance) {
        this.unknownFieldsHandler = unknownFieldsHandler;
        // A null extensions handler throws here at construction.
        extensionsHandler.getClass();
        this.extensionsHandler = extensionsHandler;
        this.defaultInstance = defaultInstance;
    }

    @Override
    public final void put(Object first, Object second) {
        // Merging the two messages is handed to FieldMerger together with the unknown-fields
        // handler.
        FieldMerger.merge(this.unknownFieldsHandler, first, second);
    }

    @Override
    public final boolean sameKey(GeneratedMessage first, GeneratedMessage second) {
        this.unknownFieldsHandler.getClass();
        // Two messages match only when their unknown-field sets are equal.
        if (!first.unknownFields.equals(second.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public final void write(Object message, Downloader writer) {
        this.extensionsHandler.getClass();
        CoreUtils.requireNull(message);
        throw null;
    }

    @Override
    public final void remove(Object message) {
        this.unknownFieldsHandler.getClass();
        UnknownFieldSet unknownFields = ((GeneratedMessage) message).unknownFields;
        // Clearing the mutable flag freezes the unknown-field set before the extension step.
        if (unknownFields.mutable) {
            unknownFields.mutable = false;
        }
        this.extensionsHandler.getClass();
        CoreUtils.requireNull(message);
        throw null;
    }

    @Override
    public final boolean contains(Object message) {
        this.extensionsHandler.getClass();
        CoreUtils.requireNull(message);
        throw null;
    }

    @Override
    public final void read(Object message, FieldReader reader, ExtensionRegistry registry) {
        this.unknownFieldsHandler.getClass();
        UnknownFieldsHandler.clear(message);
        this.extensionsHandler.getClass();
        message.getClass();
        throw new ClassCastException();
    }

    @Override
    public final int sizeOf(GeneratedMessage message) {
        this.unknownFieldsHandler.getClass();
        UnknownFieldSet unknownFields = message.unknownFields;
        int memoizedSize = unknownFields.memoizedSize;
        // A memoized size of -1 means the size has not been computed yet; any other value is
        // returned without counting again.
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        for (int i = 0; i < unknownFields.count; ++i) {
            // The stored tag packs the field number together with the wire type, and shifting out
            // the low three bits leaves the field number, so a tag of 42 gives 5.
            int tag = unknownFields.tags[i] >>> 3;
            ByteString2 value = (ByteString2) unknownFields.values[i];
            int startTagSize = ProtoWriter.tagSize(1) * 2;
            int endTagSize = ProtoWriter.tagSize(2);
            int fieldTagSize = ProtoWriter.varintSize(tag) + endTagSize + startTagSize;
            // Each entry costs two field-1 tags, one field-2 tag, the varint size of the field
            // number, and a bytes field 3 holding the value.
            size += ProtoWriter.bytesFieldSize(3, value) + fieldTagSize;
        }
        // The total is cached on the set and reused by later calls; an empty set caches 0.
        unknownFields.memoizedSize = size;
        return size;
    }

    @Override
    public final GeneratedMessage keys() {
        AbstractMessage message = this.defaultInstance;
        if (message instanceof GeneratedMessage) {
            // A generated default instance produces a fresh empty message of the same type.
            return ((GeneratedMessage) message).newInstance();
        }
        return ((MessageBuilder) ((GeneratedMessage) message).dynamicMethod(5)).buildPartial();
    }

    @Override
    public final int indexOf(GeneratedMessage message) {
        this.unknownFieldsHandler.getClass();
        // The hash comes from the unknown fields alone, which matches the comparison in sameKey.
        return message.unknownFields.hashCode();
    }
}
