/*
 * Base comparator whose reverse wraps it in a ReverseComparator; the int constructor ignores its
 * argument.
 */
package app.core;

import java.util.Comparator;

public abstract class ComparatorBase implements Comparator {
   public ComparatorBase() {
   }

   public ComparatorBase reverse() {
      return new ReverseComparator(this);
   }

   public ComparatorBase(int ignored) {
   }
}
