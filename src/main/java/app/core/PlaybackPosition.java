package app.core;

/**
 * Immutable playback position. The value -1 marks an unset window index, period index or next
 * index.
 */
public final class PlaybackPosition {
  public final Object period;
  public final int windowIndex;
  public final int periodIndex;
  public final long positionUs;
  public final int nextIndex;

  public PlaybackPosition(Object period) {
    // Uses -1 for the position as well as for every index.
    this(/* positionUs= */ -1L, period);
  }

  public PlaybackPosition(long positionUs, Object period) {
    this(period, /* windowIndex= */ -1, /* periodIndex= */ -1, positionUs, /* nextWindowIndex= */ -1);
  }

  public PlaybackPosition(Object period, long positionUs, int nextWindowIndex) {
    this(period, /* windowIndex= */ -1, /* periodIndex= */ -1, positionUs, nextWindowIndex);
  }

  public PlaybackPosition(
      Object period, int windowIndex, int periodIndex, long positionUs, int nextWindowIndex) {
    this.period = period;
    this.windowIndex = windowIndex;
    this.periodIndex = periodIndex;
    this.positionUs = positionUs;
    this.nextIndex = nextWindowIndex;
  }

  /**
   * Returns this position if its period equals {@code id}, else a copy of it with {@code id} as
   * the period.
   *
   * @param id New id.
   * @return Position with the given period.
   */
  public PlaybackPosition withPeriod(Object id) {
    // period must be non-null, because withPeriod, equals and hashCode all call its methods
    // directly.
    return period.equals(id)
        ? this
        : new PlaybackPosition(id, windowIndex, periodIndex, positionUs, nextIndex);
  }

  /** Returns whether this position has a window index set. */
  public boolean hasWindow() {
    return windowIndex != -1;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof PlaybackPosition)) {
      return false;
    }

    PlaybackPosition that = (PlaybackPosition) o;
    return period.equals(that.period)
        && windowIndex == that.windowIndex
        && periodIndex == that.periodIndex
        && positionUs == that.positionUs
        && nextIndex == that.nextIndex;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + period.hashCode();
    result = 31 * result + windowIndex;
    result = 31 * result + periodIndex;
    // Only the low 32 bits of positionUs feed the hash, so 0 and 4294967296 hash alike. equals
    // still tells them apart.
    result = 31 * result + (int) positionUs;
    result = 31 * result + nextIndex;
    return result;
  }
}
