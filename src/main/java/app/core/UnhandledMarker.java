/*
 * Provides a singleton marker whose instances all compare equal, hash to one fixed constant and
 * print as Unhandled.
 */
package app.core;

public final class UnhandledMarker {
   public static final UnhandledMarker INSTANCE = new UnhandledMarker();

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof UnhandledMarker) ? false : true;
      }
   }

   @Override
   public final int hashCode() {
      return 1497153751;
   }

   @Override
   public final String toString() {
      return "Unhandled";
   }
}
