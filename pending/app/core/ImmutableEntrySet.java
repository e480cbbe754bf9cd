/*
 * An immutable set view of a map's entries that answers membership by looking the key up in the
 * backing map. Copying and iteration go through its list form, which createAsList builds as a
 * MapEntryList over this set. The size is the stored length.
 */
package app.core;

import java.util.Map;

public final class ImmutableEntrySet extends ImmutableSet {
    public final transient ImmutableMap map;
    public final transient Object[] entries;
    public final transient int offset;
    public final transient int length;

    public ImmutableEntrySet(ImmutableMap immutableMap, Object[] objArr, int i, int i2) {
        this.map = immutableMap;
        this.entries = objArr;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final int copyTo(int i, Object[] objArr) {
        return asList().copyTo(i, objArr);
    }

    @Override
    public final boolean contains(Object obj) {
        // An entry matches only when its value is non-null and equals the map's value for its key.
        // Any non-entry object, and any entry with a null value, is never contained.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isPartial() {
        return true;
    }

    @Override
    public final BaseIterator unmodifiableIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final ImmutableList createAsList() {
        return new MapEntryList(this);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
