/*
 * Reads and writes primitive values inside objects at raw offsets. Bytes and booleans go through
 * BuildFlags helpers chosen by the platform byte order, while floats and doubles travel as their
 * int or long bit patterns through the inherited Unsafe. Getters take (offset, target) and setters
 * take (target, offset), so callers must keep that order.
 */
package app.core;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor2 extends UnsafeMemoryAccessor3 {
    public UnsafeMemoryAccessor2(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final void putByte(Object target, long offset, byte value) {
        // IS_BIG_ENDIAN is checked on each call to pick the helper, and both helpers take the same
        // arguments.
        if (BuildFlags.IS_BIG_ENDIAN) {
            BuildFlags.putByteBigEndian(target, offset, value);
        } else {
            BuildFlags.putByteLittleEndian(target, offset, value);
        }
    }

    @Override
    public final boolean getBoolean(long offset, Object target) {
        if (BuildFlags.IS_BIG_ENDIAN) {
            return BuildFlags.getBooleanBigEndian(offset, target);
        }
        return BuildFlags.getBooleanLittleEndian(offset, target);
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        if (BuildFlags.IS_BIG_ENDIAN) {
            // A boolean is stored as one byte: 1 for true, 0 for false.
            BuildFlags.putByteBigEndian(target, offset, value ? (byte) 1 : (byte) 0);
        } else {
            BuildFlags.putByteLittleEndian(target, offset, value ? (byte) 1 : (byte) 0);
        }
    }

    @Override
    public final float getFloat(long offset, Object target) {
        // The raw int is reinterpreted bit for bit, but putFloat writes through floatToIntBits,
        // which turns every NaN into the one canonical NaN.
        return Float.intBitsToFloat(unsafe.getInt(target, offset));
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        int floatToIntBits = Float.floatToIntBits(value);
        unsafe.putInt(target, offset, floatToIntBits);
    }

    @Override
    public final double getDouble(long offset, Object target) {
        return Double.longBitsToDouble(unsafe.getLong(target, offset));
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        // doubleToLongBits likewise collapses all NaN values to one canonical bit pattern before
        // the long is written.
        long doubleToLongBits = Double.doubleToLongBits(value);
        unsafe.putLong(target, offset, doubleToLongBits);
    }
}
