/*
 * Holds one mutable, initially empty list of untyped items.
 */
package app.core;

import java.util.ArrayList;

public final class ItemList2 {
    public final ArrayList items;

    public ItemList2() {
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
    }
}
