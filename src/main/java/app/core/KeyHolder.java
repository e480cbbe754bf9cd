/*
 * Wraps a FlagSet so equality and hashing delegate to it, letting the holder serve as a map or set
 * key.
 */
package app.core;

public final class KeyHolder {
   public final FlagSet key;

   public KeyHolder(FlagSet key) {
      this.key = key;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof KeyHolder)) {
         return false;
      } else {
         KeyHolder that = (KeyHolder)other;
         // key must be non-null, or equals and hashCode throw NullPointerException.
         return this.key.equals(that.key);
      }
   }

   @Override
   public final int hashCode() {
      return this.key.hashCode();
   }
}
