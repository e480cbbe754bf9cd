/*
 * Single-method callback that takes one untyped value through accept4.
 */
package app.core;

public interface Consumer3 {
   void accept4(Object value);
}
