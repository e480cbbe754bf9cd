/*
 * Immutable pair of int values, groupIndex and index, set at construction.
 */
package app.core;

public final class IntPair2 {
    public final int groupIndex;
    public final int index;

    public IntPair2(int i, int i2) {
        this.groupIndex = i;
        this.index = i2;
    }
}
