/*
 * Compares Comparable values in natural order (mode 0) or reversed (mode 1). Two shared instances
 * point at each other through reverse, so reversing twice returns INSTANCE.
 */
package app.core;

import java.io.Serializable;
import java.util.Objects;

/** The natural ordering of comparables (mode 0) and its reverse (mode 1). */
public final class NaturalOrdering extends ComparatorBase implements Serializable {
  public static final NaturalOrdering INSTANCE = new NaturalOrdering(0);
  public static final NaturalOrdering REVERSE = new NaturalOrdering(1);
  public final int mode;

  public NaturalOrdering(int mode) {
    super(0);
    this.mode = mode;
  }

  @Override
  public ComparatorBase reverse() {
    switch (mode) {
      case 0:
        return REVERSE;
      default:
        return INSTANCE;
    }
  }

  @Override
  public int compare(Object leftObject, Object rightObject) {
    switch (mode) {
      case 0:
        {
          Comparable left = (Comparable) leftObject;
          Comparable right = (Comparable) rightObject;
          // Both sides must be non-null; a null argument throws rather than sorting first or last.
          Objects.requireNonNull(left);
          Objects.requireNonNull(right);
          return left.compareTo(right);
        }
      default:
        {
          Comparable left = (Comparable) leftObject;
          Comparable right = (Comparable) rightObject;
          Objects.requireNonNull(left);
          // Identical references compare equal without calling compareTo. Otherwise the arguments
          // are swapped, so compare(1, 2) gives 2.compareTo(1), a positive value.
          if (left == right) {
            return 0;
          }
          return right.compareTo(left);
        }
    }
  }

  @Override
  public String toString() {
    switch (mode) {
      case 0:
        return "Ordering.natural()";
      default:
        return "Ordering.natural().reverse()";
    }
  }
}
