/*
 * A List of Integers viewed over the slice [start, end) of an int array. The array is held by
 * reference, not copied, so writes through set, including set on subList views, all land in the
 * same array. contains and indexOf look values up with ArrayCopies.binarySearch over the slice,
 * and lastIndexOf scans backward. Every index they return is an offset from start.
 */
package app.core;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;
import com.google.common.base.Preconditions;

public final class IntArrayRangeList extends AbstractList implements RandomAccess, Serializable {
    public final int[] array;
    public final int start;
    public final int end;

    public IntArrayRangeList(int i, int i2, int[] iArr) {
        this.array = iArr;
        this.start = i;
        this.end = i2;
    }

    @Override
    public final boolean contains(Object obj) {
        return (obj instanceof Integer) && ArrayCopies.binarySearch(array, ((Number) obj).intValue(), start, end) != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IntArrayRangeList)) {
            // Lists of other types are compared by AbstractList's element-by-element equals.
            return super.equals(obj);
        }
        int size = size();
        if (((IntArrayRangeList) obj).size() != size) {
            return false;
        }
        int i = 0;
        while (true) {
            // Both slices are walked in step, each from its own start, so equal contents at
            // different array offsets compare equal.
            int i2 = start + i;
            int i4 = ((IntArrayRangeList) obj).start;
            if (i >= size) {
                return true;
            }
            if (array[i2] != ((IntArrayRangeList) obj).array[i4 + i]) {
                return false;
            }
            i++;
        }
    }

    @Override
    public final Object get(int i) {
        // checkElementIndex throws IndexOutOfBoundsException unless 0 <= i < size(), so positions
        // outside the slice are rejected even when the array is longer.
        Preconditions.checkElementIndex(i, size());
        return Integer.valueOf(array[start + i]);
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = start; i2 < end; i2++) {
            // Matches List.hashCode, because an Integer hashes to its own value. For [1, 2] the
            // result is (31 + 1) * 31 + 2 = 994.
            i = (i * 31) + array[i2];
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof Integer) {
            int binarySearch = ArrayCopies.binarySearch(array, ((Number) obj).intValue(), start, end);
            if (binarySearch >= 0) {
                return binarySearch - start;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        // Answers false without checking size. subList never builds an empty view; it returns
        // Collections.EMPTY_LIST when i == i2.
        return false;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof Integer) {
            // Scans from end - 1 down to start, so the highest matching position is returned.
            for (int i = end - 1; i >= start; i--) {
                if (array[i] == ((Number) obj).intValue()) {
                    if (i >= 0) {
                        return i - start;
                    }
                    return -1;
                }
            }
        }
        return -1;
    }

    @Override
    public final Object set(int i, Object obj) {
        Integer integer = (Integer) obj;
        Preconditions.checkElementIndex(i, size());
        int[] iArr = array;
        int i2 = start + i;
        int i3 = iArr[i2];
        iArr[i2] = integer;
        return Integer.valueOf(i3);
    }

    @Override
    public final int size() {
        return end - start;
    }

    @Override
    public final List subList(int i, int i2) {
        Preconditions.checkPositionIndexes(i, i2, size());
        if (i == i2) {
            return Collections.EMPTY_LIST;
        }
        int[] iArr = array;
        int i3 = start;
        // Bounds are shifted by this view's start. With start 3, subList(1, 4) covers array
        // positions 4 to 6.
        return new IntArrayRangeList(i + i3, i2 + i3, iArr);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(size() * 5);
        sb.append('[');
        sb.append(array[start]);
        int i = start;
        while (true) {
            i++;
            if (i >= end) {
                return sb.append(']').toString();
            }
            sb.append(", ");
            sb.append(array[i]);
        }
    }
}
