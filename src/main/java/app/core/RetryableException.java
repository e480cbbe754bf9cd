/*
 * Checked exception that carries a retryAfter value; wrapping another exception sets retryAfter to
 * 0xFFFFFFFFL instead of taking a given value.
 */
package app.core;

public class RetryableException extends Exception {
   public final long retryAfter;

   public RetryableException(long retryAfter, String message) {
      super(message);
      this.retryAfter = retryAfter;
   }

   public RetryableException(Exception cause) {
      super(cause);
      this.retryAfter = 0xFFFFFFFFL;
   }
}
