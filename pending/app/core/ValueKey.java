/*
 * Wraps one nullable string as a key compared by value. EMPTY holds null.
 */
package app.core;

import java.util.Arrays;

public final class ValueKey implements PlaybackDefaults {
   public static final ValueKey EMPTY = new ValueKey((String)null);
   public final String value;

   public ValueKey(String value) {
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         if (other instanceof ValueKey) {
            ValueKey key = (ValueKey)other;
            if (ArrayCopies.equalsSafe(this.value, key.value)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      Object[] values = new Object[]{this.value};
      // Hashing a one-element array gives 31 + value.hashCode(), or 31 when value is null.
      return Arrays.hashCode(values);
   }
}
