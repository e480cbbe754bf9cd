/*
 * Declares a single boolean test on an int, usable as a lambda target.
 */
package app.core;

public interface IndexPredicate {
    boolean test(int i);
}
