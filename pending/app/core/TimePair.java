/*
 * Holds two ItemArray references and an index, and records at construction whether both references
 * point to the very same array.
 */
package app.core;

public final class TimePair {
    public final ItemArray first;
    public final boolean isSame;
    public final int index;
    public final ItemArray second;

    public TimePair(ItemArray first, ItemArray second, int index) {
        this.first = first;
        this.second = second;
        this.index = index;
        this.isSame = first == second;
    }
}
