/*
 * Reads and writes double and float fields through Unsafe's long and int accessors, converting
 * them with the raw-bit methods of Double and Float. Boolean access goes to MemoryAccess's fast or
 * safe path, as its useFastPath flag chooses at each call. The getters take the offset before the
 * object, while the putters take the object first.
 */
package app.core;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor6 extends UnsafeMemoryAccessor3 {
    @Override // app.core.UnsafeMemoryAccessor3
    public final double getDouble(long offset, Object object) {
        long longBits = unsafe.getLong(object, offset);
        return Double.longBitsToDouble(longBits);
    }

    @Override // app.core.UnsafeMemoryAccessor3
    public final float getFloat(long offset, Object object) {
        int intBits = unsafe.getInt(object, offset);
        return Float.intBitsToFloat(intBits);
    }

    @Override // app.core.UnsafeMemoryAccessor3
    public final void putBoolean(Object object, long offset, boolean value) {
        if (MemoryAccess.useFastPath) {
            MemoryAccess.putBooleanFast(object, offset, value);
        } else {
            MemoryAccess.putBooleanSafe(object, offset, value);
        }
    }

    @Override // app.core.UnsafeMemoryAccessor3
    public final void putDouble(Object object, long offset, double value) {
        // doubleToLongBits turns every NaN into one canonical bit pattern, so a stored NaN can
        // read back with different bits from the ones it was written with.
        long longBits = Double.doubleToLongBits(value);
        unsafe.putLong(object, offset, longBits);
    }

    @Override // app.core.UnsafeMemoryAccessor3
    public final void putFloat(Object object, long offset, float value) {
        int intBits = Float.floatToIntBits(value);
        unsafe.putInt(object, offset, intBits);
    }

    @Override // app.core.UnsafeMemoryAccessor3
    public final boolean getBooleanVolatile(long offset, Object object) {
        if (MemoryAccess.useFastPath) {
            return MemoryAccess.getBooleanFast(offset, object);
        }
        return MemoryAccess.getBooleanSafe(offset, object);
    }

    public UnsafeMemoryAccessor6(Unsafe unsafe) {
        super(unsafe);
    }
}
