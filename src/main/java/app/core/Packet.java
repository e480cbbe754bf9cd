/*
 * Holds a payload byte array together with a sequence number and start and end times, plus
 * equality, hashing and a string form.
 */
package app.core;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class Packet {
  public final byte[] data;
  public final long endUs;
  public final long sequence;
  public final long startUs;

  public Packet(long sequence, long startUs, long endUs, byte[] data) {
    this.sequence = sequence;
    this.startUs = startUs;
    this.endUs = endUs;
    this.data = data;
  }

  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof Packet)) {
      return false;
    }
    Packet that = (Packet) object;
    if (this.sequence != that.sequence) {
      return false;
    }
    if (this.startUs != that.startUs) {
      return false;
    }
    if (this.endUs != that.endUs) {
      return false;
    }
    if (!Intrinsics.areEqual(this.data, that.data)) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    // Folds the four fields in declaration order with the usual multiplier 31, hashing the array
    // by its contents.
    int result = (Long.hashCode(this.sequence) * 31) + Long.hashCode(this.startUs);
    return (((result * 31) + Long.hashCode(this.endUs)) * 31) + Arrays.hashCode(this.data);
  }

  public String toString() {
    // Prints the array contents element by element, so long payloads give long strings.
    String dataString = Arrays.toString(this.data);
    return "Packet(sequence="
        + this.sequence
        + ", startUs="
        + this.startUs
        + ", endUs="
        + this.endUs
        + ", data="
        + dataString
        + ")";
  }
}
