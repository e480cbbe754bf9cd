package app.core;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.core.V40;

/**
 * Diff callback over two lists. e decides whether two items are the same, d whether their contents
 * match, t gives the new size and u the old size.
 */
public final class ListDiffCallback extends V40 {
    // Variant 0 compares channels by id; other variants compare whole items.
    public final int variant;
    public final List oldItems;
    public final List newItems;

    public ListDiffCallback(int i, List list, List list2) {
        this.variant = i;
        this.oldItems = list;
        this.newItems = list2;
    }

    @Override
    public final boolean e(int oldItemPosition, int newItemPosition) {
        switch (this.variant) {
            case 0:
                // For variant 0, both lists must hold Channel, or the cast throws. Items match
                // when their ids are equal.
                return Intrinsics.areEqual(((Channel) this.oldItems.get(oldItemPosition)).getId(), ((Channel) this.newItems.get(newItemPosition)).getId());
            default:
                return Intrinsics.areEqual(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
        }
    }

    @Override
    public final boolean d(int oldItemPosition, int newItemPosition) {
        switch (this.variant) {
            case 0:
                break;
            default:
                // For other variants this returns true, because e already required the whole items
                // to be equal.
                return true;
        }
        return Intrinsics.areEqual(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
    }

    @Override
    public final int t() {
        switch (this.variant) {
            case 0:
                return this.newItems.size();
            default:
                break;
        }
        // Sizes do not depend on the variant.
        return this.newItems.size();
    }

    @Override
    public final int u() {
        switch (this.variant) {
            case 0:
                return this.oldItems.size();
            default:
                break;
        }
        return this.oldItems.size();
    }
}
