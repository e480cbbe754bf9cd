/*
 * Single-method contract for objects that their owner can dispose of.
 */
package app.core;

public interface Disposable {
   void dispose();
}
