/*
 * Callback taking two values and returning nothing.
 */
package app.core;

public interface Callback22 {

    void accept(Object p1, Object p2);
}
