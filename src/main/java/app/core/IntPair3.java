/*
 * Equality-comparable value with two int fields. The constructor sets both to 0 and ignores its
 * argument, so every instance is equal to every other one and has the same hash.
 */
package app.core;

public final class IntPair3 {
  public static final IntPair3 DEFAULT_INSTANCE = new IntPair3(new ProviderUtils(29));
  /**
   * Radix-36 strings of 1 and 2, which are "1" and "2".
   */
  public static final String ONE_STRING = Integer.toString(1, 36);
  public static final String FINAL_TAG = Integer.toString(2, 36);
  public final int zero;
  public final int one;

  public IntPair3(ProviderUtils source) {
    this.zero = 0;
    this.one = 0;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof IntPair3)) {
      return false;
    }
    IntPair3 arrayHeader = (IntPair3) obj;
    return this.zero == arrayHeader.zero && this.one == arrayHeader.one;
  }

  public final int hashCode() {
    // With both fields 0 this gives (16337 × 31) × 31 = 15699857 for every instance.
    return (((this.zero + 16337) * 31) + this.one) * 31;
  }
}
