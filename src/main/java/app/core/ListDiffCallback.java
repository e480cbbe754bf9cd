/*
 * DiffUtil calls these methods with positions into oldItems and newItems. Variant 0 treats two
 * Channels as the same item when their ids match, then checks contents by full equality, so an
 * edited channel that keeps its id is reported as a change. Other variants match only fully equal
 * items and report their contents as unchanged.
 */
package app.core;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Diff callback over two lists (DiffUtil's Callback).
 */
public final class ListDiffCallback extends DiffUtil.Callback {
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
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        switch (this.variant) {
            case 0:
                // Example: a channel with id "a" is in both lists, but its fields differ.
                // areItemsTheSame is true and areContentsTheSame is false, so DiffUtil treats it
                // as a change, not a removal plus an insertion.
                return Intrinsics.areEqual(((Channel) this.oldItems.get(oldItemPosition)).getId(), ((Channel) this.newItems.get(newItemPosition)).getId());
            default:
                return Intrinsics.areEqual(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
        }
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        switch (this.variant) {
            case 0:
                break;
            default:
                // For other variants this returns true, because areItemsTheSame already required the whole items
                // to be equal.
                return true;
        }
        // Only variant 0 reaches this comparison.
        return Intrinsics.areEqual(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
    }

    @Override
    public final int getNewListSize() {
        // Both branches return the same size, so the variant has no effect here.
        switch (this.variant) {
            case 0:
                return this.newItems.size();
            default:
                break;
        }
        return this.newItems.size();
    }

    @Override
    public final int getOldListSize() {
        // As with the new list, every variant returns oldItems.size().
        switch (this.variant) {
            case 0:
                return this.oldItems.size();
            default:
                break;
        }
        return this.oldItems.size();
    }
}
