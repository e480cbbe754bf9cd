/*
 * Exception with an int reason; the cause and the reason both go unchanged to BaseError.
 */
package app.core;

public final class StatusException extends BaseError {

  public StatusException(Exception cause, int reason) {
    super(cause, reason);
  }
}
