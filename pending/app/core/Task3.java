/*
 * Declares a BaseTask subtype with a single execute method that takes and returns nothing.
 */
package app.core;

public interface Task3 extends BaseTask {

  void execute();
}
