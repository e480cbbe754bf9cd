/*
 * Stateless singleton marker: every AllLocalStrategy equals any other, all share one fixed hash
 * code, and each prints as AllLocal.
 */
package app.core;

public final class AllLocalStrategy implements Marker11 {
   public static final AllLocalStrategy INSTANCE = new AllLocalStrategy();

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AllLocalStrategy)) {
         return false;
      } else {
         return true;
      }
   }

   public int hashCode() {
      return 1894888179;
   }

   public String toString() {
      return "AllLocal";
   }
}
