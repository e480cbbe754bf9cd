/*
 * Checked exception for a failed audio output write, carrying the error code and whether a retry
 * may succeed.
 */
package app.core;

public final class AudioWriteException extends Exception {
   public final boolean retryable;
   public final int errorCode;

   public AudioWriteException(int errorCode, boolean retryable) {
      super(CoreUtils.concatIntString(errorCode, "AudioOutput write failed: "));
      this.retryable = retryable;
      this.errorCode = errorCode;
   }
}
