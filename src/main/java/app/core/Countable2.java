/*
 * Declares one count() method for types that report a number.
 */
package app.core;

public interface Countable2 {
    int count();
}
