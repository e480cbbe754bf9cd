/*
 * An immutable value that holds a byte buffer together with a presentation time, a unit count and
 * a duration. Equality compares all four fields, and the buffer is compared with
 * ByteBuffer.equals.
 */
package app.core;

import java.nio.ByteBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class PendingUnit {
  public final ByteBuffer buffer;
  public final long presentationTime;
  public final int unitCount;
  public final long durationUs;

  public PendingUnit(ByteBuffer buffer, long presentationTime,
                     int unitCount, long durationUs) {
    this.buffer = buffer;
    this.presentationTime = presentationTime;
    this.unitCount = unitCount;
    this.durationUs = durationUs;
  }

  @Override public final boolean equals(Object other) {
    return this == other
        || other instanceof PendingUnit
        && Intrinsics.areEqual(this.buffer, ((PendingUnit) other).buffer)
        && this.presentationTime == ((PendingUnit) other).presentationTime
        && this.unitCount == ((PendingUnit) other).unitCount
        && this.durationUs == ((PendingUnit) other).durationUs;
  }

  /**
   * Uses the usual 31-multiplier combination. ByteBuffer's hash covers only the bytes between
   * position and limit, so moving the buffer's position changes both this hash and equality.
   */
  @Override public final int hashCode() {
    return (
      31 * (
        31 * (
          31 * this.buffer.hashCode()
          + Long.hashCode(presentationTime)
        )
        + this.unitCount
      )
      + Long.hashCode(this.durationUs)
    );
  }

  @Override public final String toString() {
    return "Pending("
        + "buffer=" + this.buffer
        + ", pts=" + this.presentationTime
        + ", units=" + this.unitCount
        + ", duration=" + this.durationUs
        + ")";
  }
}
