/*
 * Map key that pairs an int tag with a byte array. Two keys are equal when the tags match and the
 * arrays hold the same bytes.
 */
package app.core;

import java.util.Arrays;

public final class BytesKey {

   public final byte[] bytes;
   public final int tag;

   public BytesKey(int tag, byte[] bytes) {
      this.bytes = CommonUtils2.copyBytes(bytes);
      this.tag = tag;
   }

   @Override
   public final boolean equals(Object other) {
      if(other instanceof BytesKey) {
         BytesKey key = (BytesKey)other;
         if(key.tag == this.tag) {
            return Arrays.equals(this.bytes, key.bytes);
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // The hash of the array contents is XORed with the tag, so keys with equal contents and tags
      // hash alike.
      return CommonUtils2.hashBytes(this.bytes) ^ this.tag;
   }
}
