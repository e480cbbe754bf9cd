package app.core;

import com.google.common.base.Preconditions;

/** Parameters that apply to seeking. */
public final class SeekParameters {

  /**
   * Exact seek parameters: no tolerance before or after the requested position.
   */
  public static final SeekParameters EXACT = new SeekParameters(/* toleranceBeforeUs= */ 0,
          /* toleranceAfterUs= */ 0);

  /**
   * Unlimited tolerance before the requested position and none after it.
   */
  public static final SeekParameters NEXT_SYNC = new SeekParameters(Long.MAX_VALUE,
          /* toleranceAfterUs= */ 0);

  static {
    new SeekParameters(Long.MAX_VALUE, Long.MAX_VALUE);
    new SeekParameters(/* toleranceBeforeUs= */ 0, Long.MAX_VALUE);
  }

  /** The maximum time before the seek position at which a sync point is considered. */
  public final long toleranceBeforeUs;

  /** The maximum time after the seek position at which a sync point is considered. */
  public final long toleranceAfterUs;

  /**
   * @param toleranceBeforeUs The maximum time before a given position at which a sync point is
   *     considered to be a valid seek position. Must be non-negative.
   * @param toleranceAfterUs The maximum time after a given position at which a sync point is
   *     considered to be a valid seek position. Must be non-negative.
   */
  public SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
    Preconditions.checkArgument(toleranceBeforeUs >= 0);
    Preconditions.checkArgument(toleranceAfterUs >= 0);
    this.toleranceBeforeUs = toleranceBeforeUs;
    this.toleranceAfterUs = toleranceAfterUs;
  }

  /**
   * Resolves a seek to a specified position according to these tolerances.
   *
   * @param positionUs The requested position.
   * @param firstSyncUs A candidate sync point.
   * @param secondSyncUs Another candidate sync point.
   * @return The candidate inside the tolerance window that is closest to the position (the first
   *     one on a tie), or the lower bound of the window if neither candidate lies inside it.
   */
  public long resolveSeekPositionUs(long positionUs, long firstSyncUs, long secondSyncUs) {
    // With zero tolerance on both sides the candidates are ignored and the position is returned
    // unchanged.
    if (toleranceBeforeUs == 0 && toleranceAfterUs == 0) {
      return positionUs;
    }
    String tag = MediaUtil.TAG;
    long differenceUs = positionUs - toleranceBeforeUs;
    long minPositionUs;
    // The subtraction overflows only when the operands differ in sign and the result's sign
    // differs from positionUs. Then the bound saturates: positionUs = -10 with toleranceBeforeUs =
    // Long.MAX_VALUE gives Long.MIN_VALUE.
    if ((((toleranceBeforeUs ^ positionUs) >= 0L ? 1 : 0) | ((positionUs ^ differenceUs) >= 0L ? 1 : 0)) != 0) {
      minPositionUs = differenceUs;
    } else {
      minPositionUs = (differenceUs >>> 63 ^ 1L) + Long.MAX_VALUE;
    }
    // A saturated result means the subtraction overflowed.
    if (minPositionUs == Long.MIN_VALUE && differenceUs != Long.MIN_VALUE
        || minPositionUs == Long.MAX_VALUE && differenceUs != Long.MAX_VALUE) {
      minPositionUs = Long.MIN_VALUE;
    }
    long maxPositionUs = MediaUtil.safeAdd(positionUs, toleranceAfterUs);
    // Both ends are inclusive. With positionUs = 1000, before 500 and after 0, the window is [500,
    // 1000]. Candidates 400 and 900 give 900; 400 and 1100 give 500.
    boolean firstSyncPositionValid = minPositionUs <= firstSyncUs && firstSyncUs <= maxPositionUs;
    boolean secondSyncPositionValid = minPositionUs <= secondSyncUs && secondSyncUs <= maxPositionUs;
    if (firstSyncPositionValid && secondSyncPositionValid) {
      return Math.abs(firstSyncUs - positionUs) <= Math.abs(secondSyncUs - positionUs)
          ? firstSyncUs
          : secondSyncUs;
    } else if (firstSyncPositionValid) {
      return firstSyncUs;
    } else if (secondSyncPositionValid) {
      return secondSyncUs;
    } else {
      return minPositionUs;
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    SeekParameters other = (SeekParameters) obj;
    return toleranceBeforeUs == other.toleranceBeforeUs && toleranceAfterUs == other.toleranceAfterUs;
  }

  @Override
  public int hashCode() {
    // The longs are truncated to int. Long.MAX_VALUE truncates to -1, so NEXT_SYNC hashes to -31.
    return (((int) toleranceBeforeUs) * 31) + (int) toleranceAfterUs;
  }
}
