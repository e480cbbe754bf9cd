/*
 * Reads and writes typed values at an offset within an object through Unsafe, building booleans,
 * floats and doubles on byte, int and long access. Single-byte writes and boolean reads go through
 * UnsafeMemory helpers picked by UnsafeMemory.bigEndian, while float and double calls reuse
 * getInt, getLong, putInt and putLong from the superclass chain.
 */
package app.core;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor4 extends UnsafeMemoryAccessor3 {
    public final int mode;

    public UnsafeMemoryAccessor4(Unsafe unsafe, int i) {
        super(unsafe);
        this.mode = i;
    }

    @Override
    public final boolean getBoolean(long j, Object obj) {
        switch (this.mode) {
            case 0:
                // The endian flag is read on every call and picks between the big-endian and
                // little-endian helper for the byte at offset j.
                return UnsafeMemory.bigEndian ? UnsafeMemory.getBooleanBigEndian(j, obj) : UnsafeMemory.getBooleanLittleEndian(j, obj);
            default:
                return UnsafeMemory.bigEndian ? UnsafeMemory.getBooleanBigEndian(j, obj) : UnsafeMemory.getBooleanLittleEndian(j, obj);
        }
    }

    @Override
    public final double getDouble(long j, Object obj) {
        switch (this.mode) {
            case 0:
                // The value is rebuilt from its raw 64-bit pattern, so bits 0x3FF0000000000000
                // read back as 1.0.
                return Double.longBitsToDouble(getLong(j, obj));
            default:
                return Double.longBitsToDouble(getLong(j, obj));
        }
    }

    @Override
    public final float getFloat(long j, Object obj) {
        switch (this.mode) {
            case 0:
                // Same as for doubles but with 32 bits, so 0x3F800000 reads back as 1.0f.
                return Float.intBitsToFloat(getInt(j, obj));
            default:
                return Float.intBitsToFloat(getInt(j, obj));
        }
    }

    @Override
    public final void putBoolean(Object obj, long j, boolean z) {
        switch (this.mode) {
            case 0:
                // True is stored as byte 1 and false as 0, one byte at offset j.
                byte b = z ? (byte) 1 : 0;
                if (UnsafeMemory.bigEndian) {
                    UnsafeMemory.putByteBigEndian(obj, j, b);
                } else {
                    UnsafeMemory.putByteLittleEndian(obj, j, b);
                }
                return;
            default:
                byte b2 = z ? (byte) 1 : 0;
                if (UnsafeMemory.bigEndian) {
                    UnsafeMemory.putByteBigEndian(obj, j, b2);
                } else {
                    UnsafeMemory.putByteLittleEndian(obj, j, b2);
                }
                return;
        }
    }

    @Override
    public final void putByte(Object obj, long j, byte b) {
        switch (this.mode) {
            case 0:
                if (UnsafeMemory.bigEndian) {
                    UnsafeMemory.putByteBigEndian(obj, j, b);
                } else {
                    UnsafeMemory.putByteLittleEndian(obj, j, b);
                }
                return;
            default:
                if (UnsafeMemory.bigEndian) {
                    UnsafeMemory.putByteBigEndian(obj, j, b);
                } else {
                    UnsafeMemory.putByteLittleEndian(obj, j, b);
                }
                return;
        }
    }

    @Override
    public final void putDouble(Object obj, long j, double d) {
        switch (this.mode) {
            case 0:
                // Double.doubleToLongBits folds every NaN into one canonical pattern, so NaN
                // payloads do not survive a round trip. Note that putLong takes offset, value,
                // object while putInt takes offset, object, value.
                putLong(j, Double.doubleToLongBits(d), obj);
                return;
            default:
                putLong(j, Double.doubleToLongBits(d), obj);
                return;
        }
    }

    @Override
    public final void putFloat(Object obj, long j, float f) {
        switch (this.mode) {
            case 0:
                putInt(j, obj, Float.floatToIntBits(f));
                return;
            default:
                putInt(j, obj, Float.floatToIntBits(f));
                return;
        }
    }

    @Override
    public final boolean hasUnalignedAccess() {
        // Callers checking this flag see false for every mode value.
        switch (this.mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
