/*
 * Stores protocol buffer fields as parallel tag and value arrays, where each tag packs the field
 * number above three wire-type bits. addField appends in insertion order on a mutable set and
 * grows the arrays through ensureCapacity. getSerializedSize computes and caches the encoded
 * length. writeTo emits the fields in that same order to an EncodingBuffer, recursing into nested
 * sets for groups. equals and hashCode look only at the first count entries.
 */
package app.core;

import java.util.Arrays;

public final class UnknownFieldSet2 {
    /**
     * Shared empty set with zero capacity and mutable false, so addField on it throws
     * UnsupportedOperationException.
     */
    public static final UnknownFieldSet2 EMPTY = new UnknownFieldSet2(0, new int[0], new Object[0], false);
    public int count;
    public boolean mutable;
    /**
     * -1 means not yet computed; getSerializedSize fills it on the first call and returns it
     * afterwards.
     */
    public int memoizedSize = -1;
    /**
     * Entry i is tags[i] with values[i]; only indexes below count are in use.
     */
    public int[] tags;
    public Object[] values;

    public UnknownFieldSet2(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    /**
     * Grows both arrays when minCapacity exceeds their length, to the larger of minCapacity and
     * one and a half times count, never below 8. For example, count 10 with minCapacity 11 gives
     * 15, while count 2 with minCapacity 3 gives 8.
     */
    public final void ensureCapacity(int minCapacity) {
        int[] tagArray = this.tags;
        int length = tagArray.length;
        if (minCapacity > length) {
            int currentCount = this.count;
            int grown = (currentCount / 2) + currentCount;
            if (grown >= minCapacity) {
                minCapacity = grown;
            }
            if (minCapacity < 8) {
                minCapacity = 8;
            }
            this.tags = Arrays.copyOf(tagArray, minCapacity);
            this.values = Arrays.copyOf(this.values, minCapacity);
        }
    }

    public static UnknownFieldSet2 newInstance() {
        return new UnknownFieldSet2(0, new int[8], new Object[8], true);
    }

    public final void addField(int tag, Object value) {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
        ensureCapacity(this.count + 1);
        int[] tagArray = this.tags;
        int index = this.count;
        tagArray[index] = tag;
        this.values[index] = value;
        this.count = index + 1;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof UnknownFieldSet2)) {
            return false;
        }
        UnknownFieldSet2 unknownFieldSet = (UnknownFieldSet2) obj;
        int size = this.count;
        if (size != unknownFieldSet.count) {
            return false;
        }
        int[] tagArray = this.tags;
        int[] otherTags = unknownFieldSet.tags;
        for (int index = 0; index < size; index++) {
            if (tagArray[index] != otherTags[index]) {
                return false;
            }
        }
        Object[] valueArray = this.values;
        Object[] otherValues = unknownFieldSet.values;
        int valueCount = this.count;
        for (int index = 0; index < valueCount; index++) {
            if (!valueArray[index].equals(otherValues[index])) {
                return false;
            }
        }
        return true;
    }

    public final int getSerializedSize() {
        int tagSize;
        int valueSize;
        int size = this.memoizedSize;
        if (size == -1) {
            size = 0;
            for (int index = 0; index < this.count; index++) {
                int tag = this.tags[index];
                // For a tag of 18, fieldNumber is 2 and wireType is 2.
                int fieldNumber = tag >>> 3;
                int wireType = tag & 7;
                if (wireType == 0) {
                    long longValue = ((Long) this.values[index]).longValue();
                    // Varint fields count the tag plus the value's encoded length; the tag is
                    // measured on the field number shifted left by three.
                    tagSize = EncodingBuffer.intSizeBucket(fieldNumber << 3);
                    valueSize = EncodingBuffer.longSizeBucket(longValue);
                } else if (wireType == 1) {
                    ((Long) this.values[index]).getClass();
                    // Fixed64 values take 8 bytes; the cast throws ClassCastException if the value
                    // is not a Long.
                    size += EncodingBuffer.intSizeBucket(fieldNumber << 3) + 8;
                    continue;
                } else if (wireType == 2) {
                    ByteSequence byteSequence = (ByteSequence) this.values[index];
                    int intSizeBucket = EncodingBuffer.intSizeBucket(fieldNumber << 3);
                    int length = byteSequence.size();
                    // Length-delimited fields count the tag, the varint of the length and the
                    // bytes themselves.
                    size += EncodingBuffer.intSizeBucket(length) + length + intSizeBucket;
                    continue;
                } else if (wireType == 3) {
                    int groupTagSize = EncodingBuffer.intSizeBucket(fieldNumber << 3);
                    // Groups count the tag twice, once for the start and once for the end marker,
                    // plus the nested set's own size.
                    tagSize = groupTagSize + groupTagSize;
                    valueSize = ((UnknownFieldSet2) this.values[index]).getSerializedSize();
                } else {
                    // Any wire type other than 0, 1, 2, 3 or 5 throws.
                    if (wireType != 5) {
                        throw new IllegalStateException(new WireTypeException());
                    }
                    ((Integer) this.values[index]).getClass();
                    size += EncodingBuffer.intSizeBucket(fieldNumber << 3) + 4;
                    continue;
                }
                size = valueSize + tagSize + size;
            }
            this.memoizedSize = size;
        }
        return size;
    }

    public final int hashCode() {
        int valuesHash = 17;
        // For an empty set the result is (527 * 31 + 17) * 31 + 17 = 506991; both loops stop at
        // count, matching equals.
        int result = this.count + 527;
        int[] tagArray = this.tags;
        int tagsHash = 17;
        for (int index = 0; index < this.count; index++) {
            tagsHash = tagArray[index] + (tagsHash * 31);
        }
        int combined = ((result * 31) + tagsHash) * 31;
        Object[] valueArray = this.values;
        int valueCount = this.count;
        for (int index = 0; index < valueCount; index++) {
            valuesHash = (valuesHash * 31) + valueArray[index].hashCode();
        }
        return combined + valuesHash;
    }

    public final void writeTo(Holder3 output) throws EncodingException {
        // output.target must be an EncodingBuffer, and nested groups write through the same output
        // into that buffer.
        EncodingBuffer byteBuffer = (EncodingBuffer) output.target;
        if (this.count != 0) {
            for (int index = 0; index < this.count; index++) {
                int tag = this.tags[index];
                Object value = this.values[index];
                int fieldNumber = tag >>> 3;
                int wireType = tag & 7;
                if (wireType == 0) {
                    byteBuffer.writeTaggedVarint64(fieldNumber, ((Long) value).longValue());
                } else if (wireType == 1) {
                    byteBuffer.writeTaggedFixed64(fieldNumber, ((Long) value).longValue());
                } else if (wireType == 2) {
                    ByteSequence byteSequence = (ByteSequence) value;
                    // The tag is built by hand with wire type 2, followed by the length prefix and
                    // then the bytes.
                    byteBuffer.writeVarint32((fieldNumber << 3) | 2);
                    byteBuffer.writeVarint32(byteSequence.size());
                    byteSequence.writeTo(byteBuffer);
                } else if (wireType != 3) {
                    if (wireType != 5) {
                        throw new RuntimeException(new WireTypeException());
                    }
                    byteBuffer.writeTaggedFixed32(fieldNumber, ((Integer) value).intValue());
                } else {
                    // A group is framed by a start tag of wire type 3 and an end tag of wire type
                    // 4 around its nested fields.
                    byteBuffer.writeTag(fieldNumber, 3);
                    ((UnknownFieldSet2) value).writeTo(output);
                    byteBuffer.writeTag(fieldNumber, 4);
                }
            }
        }
    }
}
