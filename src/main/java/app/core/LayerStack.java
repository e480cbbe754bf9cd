package app.core;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

/**
 * The ids of the layers on screen, top first; the ids kept aside to come back later (retained);
 * and the ids whose views were taken off the screen while the stack was pruned (suspended).
 */
public final class LayerStack {
    public final List ids;
    /** The same ids, as the navigator reads them. */
    public final List items;
    public final List retainedIds;
    public final List suspendedIds;

    public LayerStack(List ids, List retainedIds, List suspendedIds) {
        this.ids = ids;
        this.items = ids;
        this.retainedIds = retainedIds;
        this.suspendedIds = suspendedIds;
    }

    /** Bit 1 of mask gives no ids; retained and suspended start empty (null). */
    public LayerStack(int mask, List ids) {
        this((mask & 1) != 0 ? EmptyList.INSTANCE : ids, null, null);
    }

    /** A copy; mask bits 1, 2 and 4 keep the ids, the retained and the suspended ids. */
    public static LayerStack copy(LayerStack stack, List ids, List retainedIds, int mask) {
        return new LayerStack((mask & 1) != 0 ? stack.ids : ids, (mask & 2) != 0 ? stack.retainedIds : retainedIds,
                (mask & 4) != 0 ? stack.suspendedIds : null);
    }

    /** The stack without the id, in every list. */
    public final LayerStack without(String id) {
        return new LayerStack(minus(ids, id), retainedIds == null ? null : minus(retainedIds, id),
                suspendedIds == null ? null : minus(suspendedIds, id));
    }

    private static List minus(List list, String id) {
        ArrayList result = new ArrayList(list);
        result.remove(id);
        return result;
    }
}
