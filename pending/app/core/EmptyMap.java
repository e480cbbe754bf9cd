/*
 * A KeyedMultimap with a shared DEFAULT instance built from EmptyBaseMap.DEFAULT and 0, whose
 * multimap and map views both return the inherited backingMap2.
 */
package app.core;

import java.util.Map;

public final class EmptyMap extends KeyedMultimap {

    public static final EmptyMap DEFAULT = new EmptyMap(EmptyBaseMap.DEFAULT, 0);

    @Override
    public ImmutableMap backingMultimap() {
        return backingMap2;
    }

    @Override
    public Map asMap() {
        return backingMap2;
    }

    public EmptyMap(EmptyBaseMap emptyBaseMap, int i) {
        super(emptyBaseMap, i);
    }
}
