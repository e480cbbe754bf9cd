/*
 * Checked exception that carries a Format code together with either a wrapped cause or a plain
 * message.
 */
package app.core;

public final class CodedException extends Exception {
   public final Format code;

   public CodedException(Exception cause, Format code) {
      super(cause);
      this.code = code;
   }

   public CodedException(String message, Format code) {
      super(message);
      this.code = code;
   }
}
