/*
 * Set view over the keys of a ChannelLookup. Reads and single-element changes go straight to the
 * backing map, while addAll, removeAll and retainAll first call ensureMutable on it and then use
 * SizedSet's versions. EMPTY_SET wraps the shared ChannelLookup.EMPTY.
 */
package app.core;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class KeySetView extends SizedSet implements Serializable {
    public static final KeySetView EMPTY_SET;
    public final ChannelLookup backing;

    public KeySetView(ChannelLookup backing) {
        super(0);
        Intrinsics.checkNotNullParameter(backing, "backing");
        this.backing = backing;
    }

    public KeySetView() {
        this(new ChannelLookup());
    }

    static {
        EMPTY_SET = new KeySetView(ChannelLookup.EMPTY);
    }

    @Override
    public final int count() {
        return this.backing.size;
    }

    @Override
    public final boolean add(Object element) {
        // add reports true when insert returns zero or more, false for a negative result.
        return this.backing.insert(element) >= 0;
    }

    @Override
    public final boolean addAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        this.backing.ensureMutable();
        return super.addAll(elements);
    }

    @Override
    public final void clear() {
        this.backing.clear();
    }

    @Override
    public final boolean contains(Object element) {
        return this.backing.containsKey(element);
    }

    @Override
    public final boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        ChannelLookup map = this.backing;
        return new MapIterator(map, 1);
    }

    @Override
    public final boolean remove(Object element) {
        ChannelLookup map = this.backing;
        // ensureMutable runs before the lookup, so it is reached even when the element is absent;
        // a missing element returns false with no change.
        map.ensureMutable();
        int index = map.indexOf(element);
        if (index < 0) {
            return false;
        }
        map.removeAt(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        this.backing.ensureMutable();
        return super.removeAll(elements);
    }

    @Override
    public final boolean retainAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        this.backing.ensureMutable();
        return super.retainAll(elements);
    }
}
