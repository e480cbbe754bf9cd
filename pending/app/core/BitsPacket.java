/*
 * Decodes a byte array into one boolean per bit, most significant bit first, leaving out the
 * trailing padding bits. value returns a fresh copy of that array each time, and describe prints
 * it.
 */
package app.core;

import java.util.Arrays;

public final class BitsPacket extends Asn1Value {
   public final boolean[] bits;
   public final int paddingBits;

   public BitsPacket(Container container, byte[] data, int paddingBits) {
      super(container, data);
      this.paddingBits = paddingBits;
      int count = data.length * 8 - paddingBits;
      boolean[] unpacked = new boolean[count];

      // Unpack most significant bit first, leaving out the trailing padding bits.
      for (int index = 0; index < count; ++index) {
         boolean set;
         // Bit index 9 reads byte 9 / 8 = 1 and tests mask 1 << (7 - 1), the second-highest bit of
         // that byte. A paddingBits larger than the data's bit count makes count negative, and the
         // array allocation above throws.
         if ((data[index / 8] & 1 << 7 - index % 8) != 0) {
            set = true;
         } else {
            set = false;
         }

         unpacked[index] = set;
      }

      this.bits = unpacked;
   }

   @Override
   public final Object value() {
      boolean[] copy = this.bits;
      return Arrays.copyOf(copy, copy.length);
   }

   @Override
   public final String describe() {
      return Arrays.toString(this.bits);
   }
}
