package app.core;

/** Thrown when the audio track timestamp jumps away from the expected position. */
public final class TimestampDiscontinuityException extends Exception {

  /**
   * Both timestamps are in microseconds.
   */
  public final long expectedTimestampUs;

  public final long actualTimestampUs;

  public TimestampDiscontinuityException(long expectedTimestampUs, long actualTimestampUs) {
    super(
        "Unexpected audio track timestamp discontinuity: expected "
            + expectedTimestampUs
            + ", got "
            + actualTimestampUs);
    this.expectedTimestampUs = expectedTimestampUs;
    this.actualTimestampUs = actualTimestampUs;
  }
}
