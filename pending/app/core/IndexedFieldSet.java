/*
 * Merges two IconRegistry instances into one list of field entries with repeats folded together,
 * and dispatches their values. The constructor walks the combined indexes, first registry then
 * second, and keeps one order slot per distinct entry, using mask bits as a quick test for
 * possible repeats. A repeated non-deferred entry is replaced by its later index; a repeated
 * deferred entry keeps its first index and gains a flag bit for each later one.
 */
package app.core;

import java.util.Set;

public final class IndexedFieldSet extends EventSink {
    public final int count;
    public final IconRegistry first;
    public final int[] order;
    public final IconRegistry second;

    public IndexedFieldSet(IconRegistry first, IconRegistry second) {
        this.first = first;
        this.second = second;
        int size = first.size() + second.size();
        // Each later index is stored as bit i+4; with at most 28 entries, the highest of these
        // bits is 31, which still fits an int.
        if (size > 28) {
            throw new IllegalArgumentException("metadata size too large");
        }
        this.order = new int[size];
        long used = 0;
        int count = 0;
        for (int i = 0; i < size; i++) {
            FieldEntry key = getEntry(i);
            long used2 = key.mask | used;
            // New mask bits mean a new entry; if the mask bits are shared but no kept key is
            // equal, the entry is appended as well.
            if (used2 == used) {
                int found = -1;
                int entryIndex = 0;
                while (true) {
                    if (entryIndex >= count) {
                        break;
                    }
                    FieldEntry entry2 = getEntry(this.order[entryIndex] & 31);
                    if (key.equals(entry2)) {
                        found = entryIndex;
                        break;
                    }
                    entryIndex++;
                }
                if (found != -1) {
                    // Example: deferred entry A at 0 and A again at 2 give order[0] = 0 | 1<<6 =
                    // 64; if A is not deferred, order[0] becomes 2.
                    if (key.deferred) {
                        int[] iArr = this.order;
                        iArr[found] = iArr[found] | (1 << (i + 4));
                    } else {
                        this.order[found] = i;
                    }
                    used = used2;
                    continue;
                }
            }
            this.order[count] = i;
            count++;
            used = used2;
        }
        this.count = count;
    }

    public final FieldEntry getEntry(int i) {
        IconRegistry first2 = this.first;
        int firstSize = first2.size();
        if (i >= firstSize) {
            return this.second.entryAt(i - firstSize);
        }
        return first2.entryAt(i);
    }

    @Override // app.core.EventSink
    public final Set entries() {
        return new IndexedView(3, this);
    }

    @Override // app.core.EventSink
    public final void dispatch(HandlerRegistry sink, FieldParams params) {
        for (int i = 0; i < this.count; i++) {
            int index = this.order[i];
            FieldEntry key = getEntry(index & 31);
            if (key.deferred) {
                sink.dispatchAll(key, new FieldValueSupplier(this, key, index), params);
            } else {
                IconRegistry info = this.first;
                int size = info.size();
                if (index >= size) {
                    info = this.second;
                    index -= size;
                }
                Object obj = info.valueAt(index);
                sink.dispatch(key, key.type.cast(obj), params);
            }
        }
    }

    @Override // app.core.EventSink
    public final int count() {
        return this.count;
    }
}
