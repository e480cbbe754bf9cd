package app.core;

import kotlin.jvm.internal.Intrinsics;


/**
 * A part of a stream.
 *
 * <p>{@code startMillis} is the offset to the start of the part in the entire stream and is
 * non-negative; {@code endMillis} is the offset to its end and is greater than {@code startMillis}.
 */
public final class StreamPart {
  public final String url;
  public final long startMillis;
  public final long endMillis;

  public StreamPart(long startMillis, long endMillis, String url) {
    this.url = url;
    this.startMillis = startMillis;
    this.endMillis = endMillis;
    // Rejects negative starts and empty or reversed parts. For example, 0 to 0 and 500 to 200 both
    // throw, while 0 to 1 is accepted.
    if (startMillis < 0L || endMillis <= startMillis) {
      throw new IllegalArgumentException("Failed requirement.");
    }
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof StreamPart)) {
      return false;
    }
    StreamPart part = (StreamPart) other;
    if (!Intrinsics.areEqual(url, part.url)) {
      return false;
    }
    if (startMillis != part.startMillis) {
      return false;
    }
    return endMillis == part.endMillis;
  }

  @Override
  public int hashCode() {
    // Each long field is folded to an int, as Long.hashCode does, and combined with 31. All three
    // fields compared in equals take part.
    int result = url.hashCode() * 31;
    return (result + (int) (startMillis ^ startMillis >>> 32)) * 31
        + (int) (endMillis ^ endMillis >>> 32);
  }

  @Override
  public String toString() {
    // The url is left out of the text form.
    return "StreamPart(startMillis=" + startMillis + ", endMillis=" + endMillis + ")";
  }
}
