/*
 * Reads and writes primitive values at raw offsets through a held Unsafe instance. Boolean and
 * byte access picks a big- or little-endian helper in UnsafeAccess according to its bigEndian
 * flag. Floats and doubles travel as their int or long bit patterns through the plain Unsafe int
 * and long accessors.
 */
package app.core;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends UnsafeMemoryAccessor3 {
   @Override
   public final boolean getBoolean(long j, Object obj) {
      return UnsafeAccess.bigEndian ? UnsafeAccess.getBooleanBigEndian(j, obj) : UnsafeAccess.getBooleanLittleEndian(j, obj);
   }

   @Override
   public final void putBoolean(Object obj, long j, boolean z) {
      if (UnsafeAccess.bigEndian) {
         // true is stored as byte 1 and false as byte 0.
         UnsafeAccess.putByteBigEndian(obj, j, (byte)(z ? 1 : 0));
      } else {
         UnsafeAccess.putByteLittleEndian(obj, j, (byte)(z ? 1 : 0));
      }
   }

   @Override
   public final void putByte(Object obj, long j, byte b) {
      if (UnsafeAccess.bigEndian) {
         UnsafeAccess.putByteBigEndian(obj, j, b);
      } else {
         UnsafeAccess.putByteLittleEndian(obj, j, b);
      }
   }

   @Override
   public final float getFloatVolatile(long j, Object obj) {
      return Float.intBitsToFloat(this.unsafe.getInt(obj, j));
   }

   @Override
   public final void putFloat(Object obj, long j, float f) {
      // floatToIntBits folds every NaN into one canonical bit pattern before the store.
      int floatBits = Float.floatToIntBits(f);
      this.unsafe.putInt(obj, j, floatBits);
   }

   @Override
   public final double getDoubleVolatile(long j, Object obj) {
      return Double.longBitsToDouble(this.unsafe.getLong(obj, j));
   }

   @Override
   public final void putDoubleVolatile(Object obj, long j, double d) {
      long doubleBits = Double.doubleToLongBits(d);
      // The double is stored as its 64-bit pattern and read back the same way by
      // getDoubleVolatile.
      this.unsafe.putLong(obj, j, doubleBits);
   }

   public UnsafeMemoryAccessor(Unsafe data) {
      super(data);
   }
}
