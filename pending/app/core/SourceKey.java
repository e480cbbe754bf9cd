/*
 * Keys a lookup by owner identity plus name: two keys match only when they hold the very same
 * ExtractorState and equal names. hashCode mixes the same two parts, so equal keys hash alike.
 */
package app.core;

public final class SourceKey {
   public final ExtractorState owner;
   public final String name;

   public SourceKey(ExtractorState owner, String name) {
      this.owner = owner;
      this.name = name;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof SourceKey && this.owner == ((SourceKey)other).owner && this.name.equals(((SourceKey)other).name);
      }
   }

   @Override
   public final int hashCode() {
      return this.name.hashCode() + System.identityHashCode(this.owner) * 31;
   }
}
