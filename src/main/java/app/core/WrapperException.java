/*
 * A checked exception that only wraps another throwable as its cause.
 */
package app.core;

public final class WrapperException extends Exception {
  public WrapperException(Throwable cause) {
    super(cause);
  }
}
