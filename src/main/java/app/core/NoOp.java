/*
 * Empty class with only a no-argument constructor; it holds no state and has no behaviour.
 */
package app.core;

public final class NoOp {

    public NoOp() {
    }
}
