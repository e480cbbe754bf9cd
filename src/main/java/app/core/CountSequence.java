/*
 * Wraps a CharSequenceSource with a non-negative count, and kind picks how that count is used when
 * deriving new sources. For kind 0, sourceAt and altSourceAt add i to count; for kind 1 they
 * compare i with count. iterator hands this to a TransformingIterator, with a different
 * constructor for each kind.
 */
package app.core;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

// kind selects which of the two count-based variants this sequence is
public final class CountSequence implements CharSequenceSource, IndexedSource {
    public final int kind;
    public final CharSequenceSource sequence;
    public final int count;

    public CountSequence(CharSequenceSource sequence, int count, int kind) {
        this.kind = kind;
        // Only kind 1 skips the Kotlin null check on sequence; every branch rejects a negative
        // count.
        switch (kind) {
            case 1:
                this.sequence = sequence;
                this.count = count;
                if (!(count >= 0)) {
                    throw new IllegalArgumentException(("count must be non-negative, but was " + count + '.').toString());
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(sequence, "sequence");
                this.sequence = sequence;
                this.count = count;
                if (!(count >= 0)) {
                    throw new IllegalArgumentException(("count must be non-negative, but was " + count + '.').toString());
                }
                break;
        }
    }

    @Override
    public CharSequenceSource sourceAt(int i) {
        switch (kind) {
            case 0: {
                int count = this.count;
                // If count + i overflows, end is negative, so the method wraps this in a kind-1
                // sequence instead; count 2, i 3 gives RangeSource(sequence, 2, 5).
                int end = count + i;
                return end < 0 ? new CountSequence(this, i, 1) : new RangeSource(sequence, count, end);
            }
            default:
                // An i at or past count returns this unchanged; count 5, i 3 gives a kind-1
                // sequence of 3 over the same source.
                return i >= this.count ? this : new CountSequence(sequence, i, 1);
        }
    }

    @Override
    public CharSequenceSource altSourceAt(int i) {
        switch (kind) {
            case 0: {
                int total = this.count + i;
                // Overflow is handled by nesting this rather than summing; count 2, i 3 gives kind
                // 0 with count 5.
                return total < 0 ? new CountSequence(this, i, 0) : new CountSequence(sequence, total, 0);
            }
            default: {
                int count = this.count;
                // With count 5, i 2 gives RangeSource(sequence, 2, 5), and an i of 5 or more gives
                // EmptySequence.
                return i >= count ? EmptySequence.INSTANCE : new RangeSource(sequence, i, count);
            }
        }
    }

    @Override
    public Iterator iterator() {
        switch (kind) {
            case 0:
                return new TransformingIterator(this);
            default:
                return new TransformingIterator(this, (byte) 0);
        }
    }
}
