/*
 * An immutable window made of a cursor, a start and a followNow flag, with copy helpers that
 * change one aspect.
 */
package app.core;

import java.time.ZoneId;
import kotlin.jvm.internal.Intrinsics;

public final class TimeWindow {
  public final long cursor;
  public final long start;
  public final boolean followNow;

  public TimeWindow(long cursor, long start, boolean followNow) {
    this.cursor = cursor;
    this.start = start;
    this.followNow = followNow;
  }

  public static TimeWindow withFollowNow(TimeWindow source, boolean followNow) {
    return new TimeWindow(source.cursor, source.start, followNow);
  }

  /**
   * Aligns the new cursor to a half-hour start with MediaCodecHelper.alignToHalfHour in the system
   * time zone, and always turns followNow on.
   */
  public static TimeWindow withCursor(TimeWindow source, long cursor) {
    ZoneId zoneId = ZoneId.systemDefault();
    Intrinsics.checkNotNullExpressionValue(zoneId, "systemDefault(...)");
    long next = MediaCodecHelper.alignToHalfHour(cursor, zoneId);
    return new TimeWindow(cursor, next, true);
  }

  @Override public final boolean equals(Object other) {
    boolean eq = true;
    if (this != other) {
      if (!(other instanceof TimeWindow)) {
        eq = false;
      } else if (this.cursor != ((TimeWindow) other).cursor) {
        eq = false;
      } else if (this.start != ((TimeWindow) other).start) {
        eq = false;
      } else if (this.followNow != ((TimeWindow) other).followNow) {
        eq = false;
      }
    }

    return eq;
  }

  @Override public final int hashCode() {
    // Folds the high 32 bits into the low ones, as Long.hashCode does. For example cursor 1, start
    // 0 and followNow false give 31*(31*1+0)+1237 = 2198.
    int v1 = (int) (this.cursor ^ this.cursor >>> 32);
    int v2 = (int) (this.start ^ this.start >>> 32);
    int v3 = this.followNow ? 1231 : 1237;

    return 31 * (31 * v1 + v2) + v3;
  }

  @Override public final String toString() {
    return "TimeWindow(cursor=" + this.cursor
        + ", start=" + this.start
        + ", followNow=" + this.followNow
        + ")";
  }
}
