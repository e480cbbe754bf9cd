/*
 * Holds a fixed node and a mutable index, which starts at -1.
 */
package app.core;

public final class Cursor2 {
    public final Node node;
    public int index;

    public Cursor2(Node node) {
        this.node = node;
        this.index = -1;
    }
}
