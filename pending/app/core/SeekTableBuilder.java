/*
 * Keeps a seek table for one track. Parallel arrays map table entries to sample indices and byte
 * positions, and getSeekPoints turns a time into the surrounding pair of seek points. The
 * constructor derives a chunk tag from the track type and a two-digit stream number, and the
 * duration in microseconds from the header's length, scale and rate. Both arrays start with 512
 * slots. A zero count yields a single point at lastOffset.
 */
package app.core;

import java.math.RoundingMode;
import com.google.common.base.Preconditions;

public final class SeekTableBuilder {
  public final SampleSink callback;

  public final StreamHeader format;

  public final long durationUs;

  public final int header;

  public final int lastPts;
  public int lastIdx;
  public int pending;
  public int[] sampleIndices;
  public long[] timesUs;

  public int unitsPerSec;
  public int count;
  public int maxIndex;
  public long lastOffset;
  public int minIndex;

  public SeekTableBuilder(int frameRate, StreamHeader format, SampleSink callback) {
    int timesUsSize;
    this.unitsPerSec = (timesUsSize = format.length);
    this.format = format;

    int type = format.trackType();
    // Only track types 1 and 2 are accepted; any other throws IllegalArgumentException.
    Preconditions.checkArgument(type == 1 || type == 2);
    // For frameRate 7 the digit bytes are 7 / 10 + 48 = 48 and 7 % 10 + 48 = 55.
    int frameType = type == 2 ? 1667497984 : 1651965952;
    // The stream number is stored as two ASCII digits in the low bytes.
    header = frameType | ((frameRate / 10 + 48) | ((frameRate % 10 + 48) << 8));

    long scaledDuration = format.scale * 1000000L;
    // durationUs is length × scale × 1,000,000 / rate, rounded down; length 300, scale 1, rate 30
    // gives 10,000,000 µs.
    durationUs = MediaUtil.scaleLargeValue(timesUsSize, scaledDuration, format.rate, RoundingMode.DOWN);

    this.callback = callback;

    int lastPtsValue = type;
    // Only type 2 gets a second tag built from the same digits; type 1 stores -1.
    lastPts = (lastPtsValue == 2 ? 0x62640000 | ((frameRate / 10 + 48) | ((frameRate % 10 + 48) << 8)) : -1);

    lastOffset = -1L;

    timesUs = new long[512];
    sampleIndices = new int[512];
  }

  public final SeekPoint getSeekPointAt(int index) {
    // The time is durationUs / unitsPerSec, an integer per-unit duration, times the stored sample
    // index; 10,000,000 over 300 units gives 33,333, so index 30 maps to 999,990 µs.
    long timeUs =
        this.durationUs
            * 1 / this.unitsPerSec
            * this.sampleIndices[index];
    long position = this.timesUs[index];
    return new SeekPoint(timeUs, position);
  }

  public final SeekPoints getSeekPoints(long timeUs) {
    if (this.count == 0) {
      SeekPoint seekPoint = new SeekPoint(0L, this.lastOffset);
      return new SeekPoints(seekPoint, seekPoint);
    }

    // Truncating division picks the sample at or before the time: 1,000,000 µs / 33,333 gives 30.
    int targetSampleIndex =
        (int) (timeUs / (this.durationUs * 1 / this.unitsPerSec));

    int tableIndex =
        MediaUtil.binarySearchFloor(
            this.sampleIndices,
            targetSampleIndex,
            true,
            true);

    // An exact hit returns the same point twice; otherwise the floor entry is paired with the next
    // slot.
    if (this.sampleIndices[tableIndex] == targetSampleIndex) {
      SeekPoint seekPoint = getSeekPointAt(tableIndex);
      return new SeekPoints(seekPoint, seekPoint);
    } else {
      SeekPoint firstSeekPoint = getSeekPointAt(tableIndex);
      if (tableIndex + 1 < this.timesUs.length) {
        SeekPoint secondSeekPoint = getSeekPointAt(tableIndex + 1);
        return new SeekPoints(firstSeekPoint, secondSeekPoint);
      }
      return new SeekPoints(firstSeekPoint, firstSeekPoint);
    }
  }
}
