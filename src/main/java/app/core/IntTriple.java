/*
 * Mutable holder of three ints, all zero unless set; the one-int constructor ignores its argument
 * and leaves them zero.
 */
package app.core;

public final class IntTriple {
    public int first;
    public int second;
    public int third;

    public IntTriple() {
        this.first = 0;
        this.second = 0;
        this.third = 0;
    }

    public IntTriple(int i, int i2, int i3) {
        this.first = i;
        this.second = i2;
        this.third = i3;
    }

    public IntTriple(int i) {
    }
}
