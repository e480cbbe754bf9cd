/*
 * Immutable pair of cached content and the time it was saved, with value equality and hashing over
 * both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class CachedValue {
   public final CacheContent content;
   public final long savedAt;

   public CachedValue(CacheContent content, long savedAt) {
      this.content = content;
      this.savedAt = savedAt;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CachedValue)) {
         return false;
      } else {
         // Two values are equal only when the contents are equal and the saved times match
         // exactly.
         return !Intrinsics.areEqual(this.content, ((CachedValue)other).content) ? false : this.savedAt == ((CachedValue)other).savedAt;
      }
   }

   @Override
   public final int hashCode() {
      // Folds the 64-bit savedAt into an int the way Long.hashCode does, by XOR of its high and
      // low halves.
      return this.content.hashCode() * 31 + (int)(this.savedAt ^ this.savedAt >>> 32);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Value(content=");
      builder.append(this.content);
      builder.append(", savedAt=");
      builder.append(this.savedAt);
      builder.append(")");
      return builder.toString();
   }
}
