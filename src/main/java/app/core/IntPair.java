/*
 * Holds two immutable int values named first and second.
 */
package app.core;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int a, int b) {
        this.first = a;
        this.second = b;
    }
}
