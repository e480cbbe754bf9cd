/*
 * Holds ints in one array that serves two uses. addLast treats it as a ring buffer: head and tail
 * wrap through mask, and the array doubles when full. collectPrefetch and addPositionAndOffset
 * instead use mask as a count of (position, pixel distance) pairs. collectPrefetch resets that
 * count to zero, passes this object to the layout manager, and reports the final count back, so
 * pairs are appended only after that reset.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import app.core.ih0;
import kotlin.collections.ArraysKt;

public final class IntQueue {
    public int tail;
    public int head;
    public int mask;
    public int[] elements;

    public IntQueue() {
        // Capacity must be a power of two so that mask = capacity - 1 wraps indices with a bitwise
        // AND; with 8 the mask is 7.
        int capacity = 8;
        if (Integer.bitCount(capacity) != 1) {
            capacity = Integer.highestOneBit(7) << 1;
        }
        this.mask = capacity - 1;
        this.elements = new int[capacity];
    }

    public void addLast(int e) {
        int[] buffer = this.elements;
        buffer[this.tail] = e;
        // Wraps past the end, e.g. tail 7 with mask 7 gives (8 & 7) = 0. Landing on head means the
        // slot just written filled the last free space.
        this.tail = this.mask & (this.tail + 1);
        if (this.tail == this.head) {
            int length = buffer.length;
            int rightCount = length - this.head;
            int newCapacity = length << 1;
            if (newCapacity < 0) {
                throw new RuntimeException("Max array capacity exceeded");
            }
            int[] grown = new int[newCapacity];
            // Unrolls the ring into the new array: for length 8 and head 3, old slots 3..7 become
            // 0..4 and old 0..2 become 5..7. head is then 0, tail 8 and mask 15.
            ArraysKt.copyInto(buffer, grown, 0, this.head, length);
            ArraysKt.copyInto(this.elements, grown, rightCount, 0, this.head);
            this.elements = grown;
            this.head = 0;
            this.tail = length;
            this.mask = newCapacity - 1;
        }
    }

    public void addPositionAndOffset(int position, int pixelDistance) {
        if (position < 0) {
            throw new IllegalArgumentException("Layout positions must be non-negative");
        }
        if (pixelDistance < 0) {
            throw new IllegalArgumentException("Pixel distance must be non-negative");
        }
        // Here mask counts stored pairs, so pair n starts at index 2n.
        int offset = this.mask * 2;
        if (this.elements == null) {
            this.elements = new int[4];
            Arrays.fill(this.elements, -1);
        } else if (offset >= this.elements.length) {
            int[] oldArray = this.elements;
            // Doubles the space: with 2 pairs stored, offset 4 reaches length 4 and the array
            // grows to 2 * 4 = 8 ints. New slots are 0, not -1.
            this.elements = new int[this.mask * 4];
            System.arraycopy(oldArray, 0, this.elements, 0, oldArray.length);
        }
        this.elements[offset] = position;
        this.elements[offset + 1] = pixelDistance;
        ++this.mask;
    }

    public void collectPrefetch(RecyclerView recyclerView, boolean nested) {
        // Clears the pair count and marks old pairs with -1, so entries from an earlier pass are
        // not read as new ones.
        this.mask = 0;
        if (this.elements != null) {
            Arrays.fill(this.elements, -1);
        }
        ih0 layoutManager = recyclerView.N;
        if (recyclerView.M == null || layoutManager == null || !layoutManager.i) {
            return;
        }
        if (nested) {
            if (!recyclerView.E.k()) {
                layoutManager.i(recyclerView.M.a(), this);
            }
        } else if (!recyclerView.X()) {
            layoutManager.h(this.head, this.tail, recyclerView.F0, this);
        }
        // Pairs added during the call above; a count larger than layoutManager.j is stored there
        // together with the nested flag, and recyclerView.C.m() is called.
        int newLength = this.mask;
        if (newLength > layoutManager.j) {
            layoutManager.j = newLength;
            layoutManager.k = nested;
            recyclerView.C.m();
        }
    }

    // Leaves every field at its default value.
    public IntQueue(int i) {}
}
