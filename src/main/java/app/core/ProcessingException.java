/*
 * Unchecked exception for processing failures, with a shared default DummyDrmSupport built with
 * 18.
 */
package app.core;

public class ProcessingException extends RuntimeException {

   public static final DummyDrmSupport DEFAULT_ERROR = new DummyDrmSupport(18);


   public ProcessingException(String message) {
      super(message);
   }

   public ProcessingException(String message, Throwable cause) {
      super(message, cause);
   }

   public ProcessingException(Throwable cause) {
      super(cause);
   }
}
