package app.core;

/**
 * SortComparator's kinds that no code in the app creates (no "new SortComparator(KIND)" with these
 * kinds anywhere): they compare classes the app does not have, so they cannot compile and nothing
 * could run them. Kept here as written, out of the build; SortComparator keeps the kinds that are
 * created. Kind 10 (DiffUtil's diagonal order) is built only in ProfileUtilsCopy, a library copy.
 */
final class SortComparatorUnreached {
    int type;

    final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 3:
                // The operands are reversed, giving the opposite order to the other
                // compareNullable cases.
                return MiscUtils.compareNullable(((ItemInfo) obj2).priority, ((ItemInfo) obj).priority);
            case 5:
                return MiscUtils.compareNullable(((SortableItem) obj).order, ((SortableItem) obj2).order);
            case 10:
                IndexedItem indexedItem = (IndexedItem) obj;
                IndexedItem indexedItem2 = (IndexedItem) obj2;
                return indexedItem.index - indexedItem2.index;
            default:
                return 0;
        }
    }
}
