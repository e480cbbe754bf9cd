/*
 * Declares an abstract writer with one operation per value type, each in a form that takes a field
 * number and a form that takes the value alone, and any of them may throw IOException. Two static
 * helpers give the number of bytes a value takes as a varint, without writing anything.
 */
package app.core;

import java.io.IOException;

import app.core.qK0;
import app.core.xK0;

/**
 * protobuf-lite's CodedOutputStream internals that stood in the app as ProtoWriter2, kept here unchanged
 * as a nested class; the app uses the real library.
 */
final class ProtoWriter2Copy {
public abstract class ProtoWriter2 extends MiscUtils {
    /**
     * Copied from BuildFlags.enabled once, when the class initializes.
     */
    public static final boolean DEBUG_CHECKS = BuildFlags.enabled;
    public MultiWrapper2 buffer;

    public abstract void writeBool(int fieldNumber, boolean value) throws IOException;

    public abstract void writeByteArray(int fieldNumber, byte[] data) throws IOException;

    public abstract void writeBytes(int fieldNumber, xK0 value) throws IOException;

    public abstract void writeBytesNoTag(xK0 value) throws IOException;

    public abstract void writeFixed32(int fieldNumber, int value) throws IOException;

    public abstract void writeFixed64(int fieldNumber, long value) throws IOException;

    public abstract void writeInt32(int fieldNumber, int value) throws IOException;

    public abstract void writeInt32NoTag(int value) throws IOException;

    public abstract void writeInt64(int fieldNumber, long value) throws IOException;

    public abstract void writeInt64NoTag(long value) throws IOException;

    public abstract void writeMessageNoTag(qK0 message) throws IOException;

    public abstract void writeRawByte(byte value) throws IOException;

    public abstract void writeSInt32(int fieldNumber, int value) throws IOException;

    public abstract void writeSInt32NoTag(int value) throws IOException;

    public abstract void writeString(int fieldNumber, String value) throws IOException;

    public abstract void writeStringNoTag(String value) throws IOException;

    public abstract void writeUInt32(int fieldNumber, int value) throws IOException;

    public abstract void writeUInt32NoTag(int value) throws IOException;

    public abstract void writeUInt64NoTag(long value) throws IOException;

    /**
     * Each 7 significant bits cost one byte, computed as (352 - 9 × leading zeros) >>> 6; the
     * subtraction binds before the shift. For 127 this is (352 - 225) >>> 6 = 1, for 128 it is
     * (352 - 216) >>> 6 = 2, and a negative value has no leading zeros and gives 5.
     */
    public static int int32Size(int value) {
        return 352 - (Integer.numberOfLeadingZeros(value) * 9) >>> 6;
    }

    /**
     * Same formula over 64 bits: 0 gives (640 - 576) >>> 6 = 1, and a negative value gives 640 >>>
     * 6 = 10.
     */
    public static int int64Size(long value) {
        return 640 - (Long.numberOfLeadingZeros(value) * 9) >>> 6;
    }
}
}
