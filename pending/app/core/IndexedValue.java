/*
 * Pairs a value with an int index. The third constructor argument goes to BaseEntry.
 */
package app.core;

public final class IndexedValue extends BaseEntry {
    public final int index;
    public final Object value;

    public IndexedValue(Object value, int index, int i) {
        super(i);
        this.value = value;
        this.index = index;
    }
}
