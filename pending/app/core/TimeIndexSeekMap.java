/*
 * Maps between media time and byte position by linear interpolation over paired arrays of time and
 * position entries. readChunk clamps a time to the duration and interpolates it into the
 * positions. It returns one seek point twice as both ends of the pair. getOffsetFor runs the same
 * interpolation the other way, from positions to times. The fixed answers from getCurrentTime,
 * isReady, isFinished and getStatus do not depend on the arrays.
 */
package app.core;

import android.util.Pair;

public final class TimeIndexSeekMap implements MediaTimeSource {
  public final long durationUs;
  public final long[] positions;
  public final long[] timesUs;

  public TimeIndexSeekMap(long durationUs, long[] offsets, long[] timesUs) {
    this.positions = offsets;
    this.timesUs = timesUs;
    // An unset duration is taken from the last time entry
    this.durationUs = durationUs == -9223372036854775807L ? MediaUtil.toMicros(timesUs[timesUs.length - 1]) : durationUs;
  }

  /**
   * Finds the entry index with MediaUtil.binarySearch and interpolates linearly toward the next
   * entry. For keys {0, 1000}, values {0, 500}, value 400 and index 0, the fraction is 0.4, giving
   * (400, 200).
   */
  public static Pair interpolate(long value, long[] keys, long[] values) {
    double fraction;
    int index = MediaUtil.binarySearch(keys, value, true);
    long currentKey = keys[index];
    long currentValue = values[index];
    // At the last entry, that entry's own key and value are returned rather than the requested
    // value.
    if (index + 1 == keys.length) {
      return Pair.create(currentKey, currentValue);
    }
    long nextKey = keys[index + 1];
    // Two equal neighbouring keys would divide by zero, so the fraction is taken as 0 and the
    // current value is used.
    if (nextKey == currentKey) {
      fraction = 0.0d;
    } else {
      fraction = ((double) value - currentKey) / (nextKey - currentKey);
    }
    return Pair.create(value, (long) (fraction * (values[index + 1] - currentValue)) + currentValue);
  }

  @Override
  public final long getCurrentTime() {
    return -1;
  }

  @Override
  public final boolean isReady() {
    return false;
  }

  @Override
  public final boolean isFinished() {
    return true;
  }

  @Override
  public final SeekPoints readChunk(long time) {
    // The time is clamped to 0..durationUs and passed through MediaUtil.toMillis before the lookup
    // in timesUs; the matched key is passed back through toMicros.
    Pair interpolate = interpolate(MediaUtil.toMillis(MediaUtil.clamp(time, 0, this.durationUs)), this.timesUs, this.positions);
    SeekPoint seekPoint = new SeekPoint(MediaUtil.toMicros((Long) interpolate.first), (Long) interpolate.second);
    return new SeekPoints(seekPoint, seekPoint);
  }

  @Override
  public final int getStatus() {
    return -2147483647;
  }

  @Override
  public final long getOffsetFor(long timeUs) {
    // Searches positions for timeUs and passes the interpolated time through MediaUtil.toMicros.
    return MediaUtil.toMicros((Long) interpolate(timeUs, this.positions, this.timesUs).second);
  }

  @Override
  public final long getLength() {
    return this.durationUs;
  }
}
