/*
 * Shared value that always supplies 1 and prints as "Exclusive"; every ExclusiveOption is equal to
 * every other and has the same fixed hash code.
 */
package app.core;

public final class ExclusiveOption implements NullableIntSupplier {
   public static final ExclusiveOption EXCLUSIVE = new ExclusiveOption();

   @Override
   public final Integer get() {
      return Integer.valueOf(1);
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else {
         // Any other ExclusiveOption instance counts as equal, which the constant hash code keeps
         // consistent.
         return !(other instanceof ExclusiveOption)?false:true;
      }
   }

   @Override
   public final int hashCode() {
      return -874063479;
   }

   @Override
   public final String toString() {
      return "Exclusive";
   }
}
