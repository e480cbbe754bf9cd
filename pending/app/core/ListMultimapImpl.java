/*
 * A list multimap whose key store comes from HashStore.withExpectedSize(12) and whose values for
 * each key go into an ArrayList with initial capacity three.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;

public final class ListMultimapImpl
extends AbstractListMultimap {
    public final transient int expectedValuesPerKey;

    public ListMultimapImpl() {
        super(HashStore.withExpectedSize(12));
        // The checked value is the constant 3, so this check always passes.
        CommonUtils3.checkNonnegative(3, "expectedValuesPerKey");
        this.expectedValuesPerKey = 3;
    }

    @Override
    public final Collection createCollection() {
        return new ArrayList(this.expectedValuesPerKey);
    }
}
