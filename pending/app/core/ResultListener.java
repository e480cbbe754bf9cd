/*
 * A single-method callback that receives an Event4 result.
 */
package app.core;

public interface ResultListener {

  void onResult(Event4 result);
}
