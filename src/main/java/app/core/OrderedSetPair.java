/*
 * Holds two insertion-ordered sets, each created empty here. The fields are final, so callers fill
 * the sets but never swap them, and every variant value builds the same pair.
 */
package app.core;

import java.util.LinkedHashSet;

public final class OrderedSetPair {
   public final LinkedHashSet first;
   public final LinkedHashSet second;

   public OrderedSetPair(int variant) {
      switch (variant) {
         case 1:
            this.first = new LinkedHashSet();
            this.second = new LinkedHashSet();
            break;
         default:
            this.first = new LinkedHashSet();
            this.second = new LinkedHashSet();
      }
   }
}
