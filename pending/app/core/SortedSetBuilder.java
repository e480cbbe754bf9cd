/*
 * Collects elements like an ImmutableListBuilder, then buildSorted turns them into a SortedSetView
 * under natural ordering. It rejects nulls, sorts the filled prefix, removes duplicates, and trims
 * the array when little of it is used. Afterwards the builder records the set's size and marks its
 * array as shared.
 */
package app.core;

import java.util.Arrays;

public final class SortedSetBuilder extends ImmutableListBuilder {
    public final NaturalOrdering comparator;

    public SortedSetBuilder() {
        super(4);
        NaturalOrdering comparator = NaturalOrdering.NATURAL;
        this.comparator = comparator;
    }

    @Override
    public final CollectionBuilder add(Object obj) {
        super.addObject(obj);
        return this;
    }

    @Override
    public final ImmutableListBuilder addObject(Object obj) {
        super.addObject(obj);
        return this;
    }

    public final SortedSetView buildSorted() {
        Object[] elements = this.elements;
        int size = this.size;
        NaturalOrdering comparator = this.comparator;
        SortedSetView sortedSetView;
        // With no elements, the comparator's empty set is returned and the array is neither
        // checked nor sorted.
        if (size == 0) {
            sortedSetView = SortedSetFactory.emptySet(comparator);
        } else {
            FormatSupport2.checkElementsNotNull(size, elements);
            // Only the first size slots are sorted, because slots past size are unused capacity.
            Arrays.sort(elements, 0, size, comparator);
            // Drop adjacent duplicates from the sorted prefix
            int unique = 1;
            for (int i = 1; i < size; i++) {
                Object element = elements[i];
                // Equality is judged by the comparator, not equals. For example, sorted [1, 2, 3,
                // 3] keeps [1, 2, 3] and unique ends at 3.
                if (comparator.compare(element, elements[unique - 1]) != 0) {
                    elements[unique] = element;
                    unique++;
                }
            }
            // Clears the slots left after compaction, so the array holds no stale references past
            // unique.
            Arrays.fill(elements, unique, size, null);
            // Copies only when fewer than half the slots are used. With 3 unique in a length-4
            // array, 3 < 2 fails and the array is reused.
            Object[] trimmed = unique < elements.length / 2 ? Arrays.copyOf(elements, unique) : elements;
            sortedSetView = new SortedSetView(ImmutableList.fromArray(unique, trimmed), comparator);
        }
        this.size = sortedSetView.elements.size();
        // Marks the array as now owned by the built view.
        this.shared = true;
        return sortedSetView;
    }

    @Override
    public final ImmutableListBuilder addAll(Iterable iterable) {
        throw null;
    }

    @Override
    public final ImmutableSet build() {
        throw null;
    }
}
