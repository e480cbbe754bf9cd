package app.core;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** The back and forward history of the layer stack: snapshots, and the index of the current one. */
public final class StackState {
    public final List entries;
    /** The current entry; -1 when the history is empty. */
    public final int index;

    public StackState(int index, List entries) {
        this.index = index;
        this.entries = entries;
    }

    /** A copy; mask bit 1 keeps the entries, bit 2 keeps the index. */
    public static StackState copy$default(StackState state, List entries, int index, int mask) {
        return new StackState((mask & 2) != 0 ? state.index : index, (mask & 1) != 0 ? state.entries : entries);
    }

    public static StackState copy(StackState state, List entries, int index, int mask) {
        return copy$default(state, entries, index, mask);
    }

    /** The current snapshot, or null. */
    public final Object current() {
        return CollectionsKt.getOrNull(entries, index);
    }

    /** Adds a snapshot after the current one; what was forward of it goes. */
    public final StackState push(Object snapshot) {
        ArrayList kept = new ArrayList(entries.subList(0, Math.min(entries.size(), index + 1)));
        kept.add(snapshot);
        return new StackState(kept.size() - 1, kept);
    }
}
