package app.core;

import java.util.Arrays;

/**
 * Accumulates NAL unit bytes while {@link #active}, provided via
 * {@link #append(byte[], int, int)}.
 */
public final class NalUnitReader {

  /** A start code for the NAL unit. */
  public static final byte[] START_CODE = new byte[] {0, 0, 1};

  public boolean active;

  /** How many bytes in the current NAL have been written. */
  public int size;

  public int offset;

  /** The accumulated data; the first {@link #size} bytes are valid. */
  public byte[] buffer;

  /** Appends {@code data[from, to)}, growing the buffer as needed; ignored unless active. */
  public final void append(byte[] data, int from, int to) {
    // Data arriving while inactive is dropped; buffer must be allocated before active is set.
    if (!active) {
      return;
    }
    int bytesToAdd = to - from;

    int length = buffer.length;
    int requiredLength = size + bytesToAdd;
    if (length < requiredLength) {
      // Grows to twice the needed length so repeated appends copy rarely. For example, size 100
      // plus 60 bytes in a 128-byte buffer grows it to 320.
      buffer = Arrays.copyOf(buffer, 2 * requiredLength);
    }

    System.arraycopy(data, from, buffer, size, bytesToAdd);
    size += bytesToAdd;
  }
}
