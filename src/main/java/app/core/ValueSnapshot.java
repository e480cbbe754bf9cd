/*
 * A mutable holder for a name, a priority and an index. toSnapshot copies them into a new
 * ResponseStatus: index becomes the response code, priority the status, and name the debug
 * message.
 */
package app.core;

public final class ValueSnapshot {
  public String name;

  public int priority;

  public int index;

  public ValueSnapshot(String name, int priority, int index, int pad, long unused) {
    this.name = name;
    this.priority = priority;
    this.index = index;
  }

  public ResponseStatus toSnapshot() {
    ResponseStatus response = new ResponseStatus();
    response.responseCode = index;
    response.status = priority;
    response.debugMessage = name;
    return response;
  }

  public ValueSnapshot() {}
}
