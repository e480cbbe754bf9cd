package app.core;

/**
 * Protobuf-lite's array decoders (varints, fixed-width values, length-delimited, repeated, group
 * and unknown fields), as they stood in CommonUtils3: a copy of the library's code that stays out
 * of the build with the other protobuf copies.
 */
public final class ArrayDecoders {

    public static int readVarint32(byte[] buffer, int pos, DecodeState holder) {
        // Bytes 0 to 127 are a complete one-byte varint. A negative byte has its continuation bit
        // set and goes to the slow path. The varint must lie within buffer.
        int x = buffer[pos++];
        if (x >= 0) {
            holder.intValue = x;
            return pos;
        }
        return readVarint32Slow(x, buffer, pos, holder);
    }

    public static int readPackedVarints(byte[] data,
            int position,
            ParsedList list,
            DecodeState helper)
            throws StreamException {
        ParsedIntList primitiveList = (ParsedIntList) list;

        int bytes = readVarint32(data, position, helper);
        int payload_end;

        int payload_len = helper.intValue;
        if (payload_len < 0)
            throw new StreamException("CodedInputStream encountered an embedded string or message "
                    + "which claimed to have negative size.");
        // Comparing against the remaining byte count, not adding the length to the position, keeps
        // a huge claimed length from overflowing int.
        if (payload_len > (data.length - bytes)) {
            throw new StreamException("While parsing a protocol message, the input ended "
                    + "unexpectedly in the middle of a field.  This could mean either that the "
                    + "input has been truncated or that an embedded message misreported its own "
                    + "length.");
        }
        payload_end = bytes + payload_len;

        // A varint that runs past the payload end leaves the position beyond it and is rejected
        // below.
        while (bytes < payload_end) {
            bytes = readVarint32(data, bytes, helper);
            primitiveList.addInt(helper.intValue);
        }
        if (bytes != payload_end) {
            throw new StreamException("While parsing a protocol message, the input ended "
                    + "unexpectedly in the middle of a field.  This could mean either that the "
                    + "input has been truncated or that an embedded message misreported its own "
                    + "length.");
        }
        return bytes;
    }

    public static int readBytesField(byte[] data, int position, DecodeState helper)
            throws StreamException {
        int bytes = readVarint32(data, position, helper);
        int size = helper.intValue;
        if (size < 0)
            throw new StreamException("CodedInputStream encountered an embedded string or message "
                    + "which claimed to have negative size.");

        if (size > (data.length - bytes)) {
            throw new StreamException("While parsing a protocol message, the input ended "
                    + "unexpectedly in the middle of a field.  This could mean either that the "
                    + "input has been truncated or that an embedded message misreported its own "
                    + "length.");
        }
        // An empty field shares ByteSequence.EMPTY instead of copying.
        if (size == 0) {
            helper.objectValue = ByteSequence.EMPTY;
            return bytes;
        }
        helper.objectValue = ByteSequence.copyFrom(data, bytes, size);
        return bytes + size;
    }

    private static int readVarint32Slow(int firstByte,
            byte[] buffer, int pos, DecodeState helper) {

        // Each byte adds 7 bits, lowest group first. Example: bytes 0xAC 0x02 give 0x2C | 2 << 7 =
        // 300.
        int x = firstByte & 0x7f;

        int y = buffer[pos++];
        x |= (y & 0x7f) << 7;
        if (y >= 0) {
            helper.intValue = x;
            return pos;
        }

        y = buffer[pos++];
        x |= (y & 0x7f) << 14;
        if (y >= 0) {
            helper.intValue = x;
            return pos;
        }

        y = buffer[pos++];
        x |= (y & 0x7f) << 21;
        if (y >= 0) {
            helper.intValue = x;
            return pos;
        }

        y = buffer[pos++];
        // The fifth byte is shifted by 28 without masking, so only its low 4 bits land in the int
        // and the rest shift out.
        x |= y << 28;
        if (y < 0) {
            // Skip the remaining bytes of an over-long varint.
            while (buffer[pos++] < 0) {
            }
        }

        // Only the low 32 bits survive, which is what a ten-byte encoding of a negative int needs.
        helper.intValue = x;
        return pos;
    }

    public static int readRepeatedVarint(int tag,
            byte[] data,
            int position, int limit,
            ParsedList list,
            DecodeState helper) {
        ParsedIntList primitiveList = (ParsedIntList) list;
        int bytes = readVarint32(data, position, helper);
        primitiveList.addInt(helper.intValue);

        // Each element of a repeated field repeats the tag. The loop stops at the first other tag
        // without consuming it, so the caller reads that tag again.
        while (bytes < limit) {
            int expect = readVarint32(data, bytes, helper);
            if (tag != helper.intValue) {
                break;
            }
            bytes = readVarint32(data, expect, helper);
            primitiveList.addInt(helper.intValue);
        }

        return bytes;
    }

    public static int readVarint64(byte[] buffer, int pos, DecodeState helper) {
        long first = buffer[pos];
        int next = pos + 1;
        if (first >= 0L) {
            helper.longValue = first;
            return next;
        }

        // This loop has no byte limit, unlike the 32-bit reader. Example: bytes 0x96 0x01 give
        // 0x16 | 1 << 7 = 150.
        int index = pos + 2;
        byte y = buffer[next];
        long x = first & 0x7fL | (long) (y & 0x7f) << 7;
        int shift = 7;
        while (y < 0) {
            y = buffer[index];
            shift += 7;
            x |= (long) (y & 0x7f) << shift;
            index++;
        }

        helper.longValue = x;
        return index;
    }

    /**
     * Least significant byte first, and pos + 7 must be within buffer.
     */
    public static long readLittleEndianLong(int pos, byte[] buffer) {
        return (buffer[pos] & 0xFFL)
                | (buffer[pos + 1] & 0xFFL) << 8
                | (buffer[pos + 2] & 0xFFL) << 16
                | (buffer[pos + 3] & 0xFFL) << 24
                | (buffer[pos + 4] & 0xFFL) << 32
                | (buffer[pos + 5] & 0xFFL) << 40
                | (buffer[pos + 6] & 0xFFL) << 48
                | (buffer[pos + 7] & 0xFFL) << 56;
    }

    public static int parseRepeatedField(MessageCodec parser, int tag,
            byte[] buffer, int pos, int end, ParsedList list, DecodeState helper)
            throws StreamException {

        ParsedMessage value = parser.newInstance();
        pos = parseMessageField(value, parser, buffer, pos, end, helper);
        parser.makeImmutable(value);
        helper.objectValue = value;

        ParsedList repeated = list;
        repeated.add(value);

        // Same stopping rule as for varints. Each element is made immutable before it is added.
        while (pos < end) {
            int expect = readVarint32(buffer, pos, helper);
            if (tag != helper.intValue) {
                break;
            }

            value = parser.newInstance();
            pos = parseMessageField(value, parser, buffer, expect, end, helper);
            parser.makeImmutable(value);
            helper.objectValue = value;

            repeated.add(value);
        }

        return pos;
    }

    public static int parseUnknownField(
            int tag,
            byte[] data,
            int position, int limit,
            UnknownFieldSet2 unknownFields,
            DecodeState helper)
            throws StreamException {

        // Field number 0 is invalid, so tags 0 to 7 are rejected before the wire type is looked
        // at.
        int number = tag >>> 3;
        if (number == 0)
            throw new StreamException("Protocol message contained an invalid tag (zero).");

        // The low three bits of the tag hold the wire type.
        switch (tag & 0x07) {
            // Wire types are 0 varint, 1 fixed 64-bit, 2 length-delimited, 3 group start and 5
            // fixed 32-bit. An end-group tag (4) here has no open group, and 6 and 7 are
            // undefined.
            case 0: {
                int value;
                value = readVarint64(data, position, helper);
                unknownFields.addField(tag, helper.longValue);
                return value;
            }

            case 1:
                unknownFields.addField(tag, readLittleEndianLong(position, data));
                return position + 8;

            case 2:
                int length;

                position = readVarint32(data, position, helper);

                length = helper.intValue;
                if (length < 0) {
                    throw new StreamException("CodedInputStream encountered an embedded string "
                            + "or message which claimed to have negative size.");
                }

                if (length > data.length - position) {
                    throw new StreamException("While parsing a protocol message, the input ended "
                            + "unexpectedly in the middle of a field.  This could mean either that "
                            + "the input has been truncated or that an embedded message "
                            + "misreported its own length.");
                }

                if (length == 0) {
                    unknownFields.addField(tag, ByteSequence.EMPTY);
                } else {
                    unknownFields.addField(tag, ByteSequence.copyFrom(data, position, length));
                }

                return position + length;

            case 3:
                // The matching end tag has the same field number with wire type 4. Example: field
                // 5 opens with tag 43 and closes with tag 44.
                final int endtag = ((tag & ~0x07) | 4);
                int expect;

                UnknownFieldSet2 group = UnknownFieldSet2.newMutable();
                // Nested groups count against the same depth limit as nested messages.
                checkRecursionDepth(++helper.depth);
                expect = 0;
                while (position < limit) {
                    position = readVarint32(data, position, helper);
                    expect = helper.intValue;
                    if (expect == endtag) {
                        break;
                    }

                    position = parseUnknownField(expect, data, position, limit, group, helper);
                }
                // The depth is restored before the end check. A group cut off by the limit without
                // its end tag is rejected.
                helper.depth--;
                if (position > limit || expect != endtag)
                    throw new StreamException("Failed to parse the message.");

                unknownFields.addField(tag, group);
                return position;

            case 4:
                throw new StreamException("Protocol message contained an invalid tag (zero).");

            case 5:
                unknownFields.addField(tag, readLittleEndianInt(position, data));
                return position + 4;

            default:
                throw new StreamException("Protocol message contained an invalid tag (zero).");
        }
    }

    public static int parseMessageField(Object obj,
            MessageCodec messagetype,
            byte[] data,
            int position, int limit,
            DecodeState helper)
            throws StreamException {
        int length;

        // Read length.
        length = data[position++];
        // A length under 128 fits in its first byte; longer lengths continue through the slow
        // path.
        if (length < 0) {
            position = readVarint32Slow(length, data, position, helper);
            length = helper.intValue;
        }
        // The message must end within the caller's limit, not merely within the array, so
        // mergeFrom never gets a range past the parent's bounds.
        if (length < 0 || length > limit - position) {
            throw new StreamException("While parsing a protocol message, the input ended "
                    + "unexpectedly in the middle of a field.  This could mean either that the "
                    + "input has been truncated or that an embedded message misreported its own "
                    + "length.");
        }

        checkRecursionDepth(++helper.depth);
        int copyofLimit = position + length;

        messagetype.mergeFrom(obj, data, position, copyofLimit, helper);
        helper.depth--;
        helper.objectValue = obj;
        // The returned position is the declared end of the message, whatever mergeFrom consumed.
        return copyofLimit;
    }

    public static int parseGroupField(Object obj, MessageCodec parser,
            byte[] data,
            int blockEnd, int limit,
            int tag, DecodeState helper)
            throws StreamException {
        GroupMessageCodec syntheticGroupParser = (GroupMessageCodec) parser;
        checkRecursionDepth(++helper.depth);
        blockEnd = syntheticGroupParser.parseGroup(obj, data, blockEnd, limit, tag, helper);
        helper.depth--;
        helper.objectValue = obj;
        return blockEnd;
    }

    public static void checkRecursionDepth(int depth) throws StreamException {
        // Callers increment the depth before checking, so at most 99 nested levels are accepted.
        if (depth >= 100) {
            throw new StreamException("Protocol message had too many levels of nesting.  May be "
                    + "malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
        }
    }
    /** Reads a little-endian 32-bit value starting at index {@code i} of {@code data}. */
    public static int readLittleEndianInt(int i, byte[] data) {
        // Example: bytes 01 02 03 04 give 0x04030201. Index i + 3 must be within data.
        return  data[i] & 0xFF
                | (data[i + 1] & 0xFF) << 8
                | (data[i + 2] & 0xFF) << 16
                | (data[i + 3] & 0xFF) << 24;
    }

}
