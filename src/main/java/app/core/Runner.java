/*
 * Callback with no arguments and no result, invoked through run.
 */
package app.core;

public interface Runner {
   void run();
}
