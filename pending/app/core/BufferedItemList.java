/*
 * Holds an item list as a list-kind keyed item, with an optional byte array. value() and
 * iterator() each copy the list first, so callers can't change the held list through them.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;

public final class BufferedItemList extends KeyedItem3 implements Iterable {
    public final ArrayList items;
    public byte[] data;

    public BufferedItemList(ArrayList arrayList, byte[] bArr) {
        super(Container.LIST);
        this.items = arrayList;
        this.data = bArr;
    }

    /**
     * Leaves data null.
     */
    public BufferedItemList(ArrayList arrayList) {
        super(Container.LIST);
        this.items = arrayList;
    }

    @Override
    public final Object value() {
        return new ArrayList(this.items);
    }

    @Override
    public final Iterator iterator() {
        return new ArrayList(this.items).iterator();
    }
}
