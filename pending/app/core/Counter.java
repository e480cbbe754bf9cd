/*
 * Holds one mutable int value and implements both ListenerContract and Countable.
 */
package app.core;

public final class Counter implements ListenerContract, Countable {
    public int value;
}
