/*
 * Set view over a fixed map and entry list, both given at construction: membership and size come
 * from the map, while iteration, copying and list conversion come from the list. The two must hold
 * the same entries, or size and iteration disagree.
 */
package app.core;

public final class ChannelSnapshot2
extends ImmutableSet {
    public final transient ImmutableMap map;
    public final transient EntryArrayList list;

    public ChannelSnapshot2(ImmutableMap map, EntryArrayList entryArrayList) {
        this.map = map;
        this.list = entryArrayList;
    }

    @Override
    public final ImmutableList toImmutableList() {
        return this.list;
    }

    @Override
    public final int copyTo(int n, Object[] objectArray) {
        return this.list.copyTo(n, objectArray);
    }

    @Override
    public final boolean contains(Object object) {
        // A key counts as present only when the map returns a non-null value for it.
        return this.map.get(object) != null;
    }

    @Override
    public final boolean isPartial() {
        return true;
    }

    @Override
    public final BaseIterator unmodifiableIterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
