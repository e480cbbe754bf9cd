/*
 * Abstract base for typed raw memory access through a sun.misc.Unsafe that subclasses receive at
 * construction. Subclasses supply plain and volatile reads and writes of boolean, byte, float and
 * double at an offset within a target object.
 */
package app.core;

import sun.misc.Unsafe;

public abstract class UnsafeMemoryAccessor3 {

    public final Unsafe unsafe;

    public UnsafeMemoryAccessor3(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    /**
     * Getters take the offset first and the target second, the reverse of the put methods' order.
     */
    public abstract boolean getBoolean(long offset, Object target);

    public abstract boolean getBooleanVolatile(long offset, Object target);

    public abstract double getDouble(long offset, Object target);

    public abstract float getFloat(long offset, Object target);

    public abstract float getFloatVolatile(long offset, Object target);

    public abstract double getDoubleVolatile(long offset, Object target);

    /**
     * Setters take the target, then the offset, then the value.
     */
    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract void putDouble(Object target, long offset, double value);

    public abstract void putFloat(Object target, long offset, float value);

    public abstract void putDoubleVolatile(Object target, long offset, double value);
}
