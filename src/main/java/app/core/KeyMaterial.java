/*
 * Holds a key array and an iv array, stored as given without copying.
 */
package app.core;

public final class KeyMaterial {
   public final byte[] key;
   public final byte[] iv;

   public KeyMaterial(byte[] key, byte[] iv) {
      super();
      this.key = key;
      this.iv = iv;
   }
}
