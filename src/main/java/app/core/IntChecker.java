/*
 * Declares a single true-or-false test on an int value.
 */
package app.core;

public interface IntChecker {
    boolean test(int i);
}
