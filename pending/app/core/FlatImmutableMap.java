/*
 * Immutable map from String keys to value ranges that all live in one flat array, with entries
 * first and every entry's values laid end to end after them. The two-map constructor merges two
 * such maps by walking their sorted keys together. It copies the range of a key found in only one
 * map and merges the ranges of a shared key. It then closes the gap left by the entry slots that
 * shared keys did not use. Each entry's value is a FlatMapView that indexes back into the owning
 * map. The hash and string forms are computed once and then cached.
 */
package app.core;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/// Map whose entries occupy the first `offsets[0]` slots of `elements`, followed by the values of
/// every entry; `offsets[i]` and `offsets[i + 1]` bound the values of entry `i`.
public final class FlatImmutableMap extends AbstractMap {
    public static final Comparator2 ENTRY_SIZE = new Comparator2(29);
    public final FlatMapView entries = new FlatMapView(this, -1);
    public Integer cachedHash = null;
    public String cachedString = null;
    public final Object[] elements;
    public final int[] offsets;

    /**
     * The merge assumes each input's keys are in ascending String order and each value range is in
     * ValueOrdering.ORDER order, and the output keeps both orders.
     */
    public FlatImmutableMap(FlatImmutableMap a, FlatImmutableMap b) {
        int aSize = a.size();
        // Values start after room for every entry of both maps, the most the result can hold. For
        // example, inputs with 2 and 3 entries put the first value at slot 5.
        int writePos = b.size() + aSize;
        // An input's last offset equals its whole element count, entries plus values, so the sum
        // bounds the new array.
        int totalElements = a.offsets[a.size()] + b.offsets[b.size()];
        int offsetsLength = writePos + 1;
        Object[] elements = new Object[totalElements];
        int[] offsets = new int[offsetsLength];
        offsets[0] = writePos;
        // getEntry returns null past the last entry, so null marks an exhausted input.
        Map.Entry a_val = a.getEntry(0);
        Map.Entry b_val = b.getEntry(0);
        int b_i = 0;
        int a_i = 0;
        int idx = 0;
        merge:
        while (a_val != null || b_val != null) {
            int next = idx + 1;
            if (a_val != null) {
                if (b_val != null) {
                    int compareTo = ((String) a_val.getKey()).compareTo((String) b_val.getKey());
                    // Equal keys produce one entry whose values are the union of both ranges.
                    if (compareTo == 0) {
                        b_i++;
                        a_i++;
                        String key = (String) a_val.getKey();
                        elements[idx] = new AbstractMap.SimpleImmutableEntry<>(key, new FlatMapView(this, idx));
                        FlatMapView a_map = (FlatMapView) a_val.getValue();
                        FlatMapView b_map = (FlatMapView) b_val.getValue();
                        int a_pos = 0;
                        int b_pos = 0;
                        // Merge both sorted value ranges, keeping one copy of values found in both.
                        while (true) {
                            int a_end = a_map.end();
                            FlatImmutableMap a_owner = a_map.owner;
                            // Both ranges are used up, so this records where the entry's values
                            // end and advances both inputs.
                            if (a_pos >= a_end - a_map.start() && b_pos >= b_map.end() - b_map.start()) {
                                offsets[next] = writePos;
                                a_val = a.getEntry(a_i);
                                b_val = b.getEntry(b_i);
                                idx = next;
                                continue merge;
                            }
                            int last;
                            // last becomes 1 when a's range is used up (take from b), -1 when b's
                            // is (take from a), and 0 when both items must be compared.
                            if (a_pos == a_map.end() - a_map.start()) {
                                last = 1;
                            } else if (b_pos == b_map.end() - b_map.start()) {
                                last = -1;
                            } else {
                                last = 0;
                            }
                            if (last == 0) {
                                Object a_item = a_owner.elements[a_map.start() + a_pos];
                                Object b_item = b_map.owner.elements[b_map.start() + b_pos];
                                last = ValueOrdering.ORDER.compare(a_item, b_item);
                            }
                            Object val;
                            if (last < 0) {
                                val = a_owner.elements[a_map.start() + a_pos];
                                a_pos++;
                            } else {
                                val = b_map.owner.elements[b_map.start() + b_pos];
                                b_pos++;
                                // On equal values it keeps b's copy and skips a's, so a value in
                                // both ranges appears once. For example, a [x, y] and b [y, z]
                                // give x, y, z.
                                if (last == 0) {
                                    a_pos++;
                                }
                            }
                            elements[writePos++] = val;
                        }
                    }
                    // Only nonzero results reach here, because a shared key always continues the
                    // outer loop; a positive result means b's key is smaller and goes next.
                    if (compareTo >= 0) {
                        b_i++;
                        writePos = appendEntry(b_val, idx, writePos, elements, offsets);
                        b_val = b.getEntry(b_i);
                    } else {
                        a_i++;
                        writePos = appendEntry(a_val, idx, writePos, elements, offsets);
                        a_val = a.getEntry(a_i);
                    }
                } else {
                    a_i++;
                    writePos = appendEntry(a_val, idx, writePos, elements, offsets);
                    a_val = a.getEntry(a_i);
                }
            } else {
                b_i++;
                writePos = appendEntry(b_val, idx, writePos, elements, offsets);
                b_val = b.getEntry(b_i);
            }
            // idx counts the entries written so far and is the slot for the next one.
            idx = next;
        }

        // Shared keys leave unused entry slots; shift the values down over them.
        int reserved = offsets[0];
        // Example: {k1, k2} and {k2, k3} reserve 4 entry slots but fill 3, so offset_diff is 1 and
        // every offset and value moves down by one.
        int offset_diff = reserved - idx;
        if (offset_diff != 0) {
            // The loop includes offsets[0], which ends up equal to the real entry count idx.
            for (int i = 0; i <= idx; i++) {
                offsets[i] -= offset_diff;
            }

            int l_totalElements = offsets[idx];
            int valueCount = l_totalElements - idx;
            Object l_elements[];
            // When needsCopy judges the array oversized, a trimmed array gets the entries first.
            // Otherwise the values shift within the same array, which System.arraycopy handles for
            // overlapping ranges.
            if (needsCopy(totalElements, l_totalElements)) {
                l_elements = new Object[l_totalElements];
                System.arraycopy(elements, 0, l_elements, 0, idx);
            }
            else {
                l_elements = elements;
            }
            System.arraycopy(elements, reserved, l_elements, idx, valueCount);
            elements = l_elements;
        }
        this.elements = elements;
        int usedOffsets = offsets[0] + 1;
        // The offsets array is trimmed by the same rule, keeping one slot per entry plus
        // offsets[0].
        this.offsets = needsCopy(offsetsLength, usedOffsets) ? Arrays.copyOf(offsets, usedOffsets) : offsets;
    }

    /**
     * True only above 16 and when the first count exceeds the second by more than about 11
     * percent. For example, 20 against 17 gives 180 > 170, so copy, while 20 against 18 gives 180
     * = 180, so no copy.
     */
    public static boolean needsCopy(int estimatedEntries, int estimatedCapacity) {
        return estimatedEntries > 16 && estimatedEntries * 9 > estimatedCapacity * 10;
    }

    /**
     * Copies the entry's value range from its owning map to writePos, stores a new entry at idx,
     * records the range end at offsets[idx + 1] and returns it. For example, 3 values written at
     * slot 5 store and return 8.
     */
    public final int appendEntry(Map.Entry entry, int idx, int writePos, Object[] elements, int[] offsets) {
        FlatMapView map = (FlatMapView) entry.getValue();
        int length = map.end() - map.start();
        System.arraycopy(map.owner.elements, map.start(), elements, writePos, length);
        String key = (String) entry.getKey();
        // A new view is made so the value indexes this map's arrays rather than the input's.
        elements[idx] = new AbstractMap.SimpleImmutableEntry<>(key, new FlatMapView(this, idx));
        int end = writePos + length;
        offsets[idx + 1] = end;
        return end;
    }

    public final Map.Entry getEntry(int n) {
        // Only indexes below offsets[0] hold entries, and anything past them yields null.
        if (n < this.offsets[0]) return (Map.Entry) this.elements[n];
        return null;
    }

    @Override
    public final Set entrySet() {
        return this.entries;
    }

    @Override
    public final int hashCode() {
        if (this.cachedHash == null) {
            this.cachedHash = super.hashCode();
        }

        return this.cachedHash;
    }

    @Override
    public final String toString() {
        if (this.cachedString == null) {
            this.cachedString = super.toString();
        }

        return this.cachedString;
    }

    /**
     * Builds the empty map with no entries, an empty element array and offsets {0}. The iterator
     * checks run on an empty list, so they never throw.
     */
    public FlatImmutableMap() {
        List empty = Collections.EMPTY_LIST;
        Iterator iterator = empty.iterator();
        if (iterator.hasNext()) {
            throw IteratorErrors.unexpectedElement(iterator);
        }
        int count = empty.size();
        Object[] array = new Object[count];
        Iterator iter2 = empty.iterator();
        if (iter2.hasNext()) {
            throw IteratorErrors.unexpectedElement(iter2);
        }
        int[] offsets = {0};
        this.elements = needsCopy(count, 0) ? Arrays.copyOf(array, 0) : array;
        this.offsets = offsets;
    }
}
