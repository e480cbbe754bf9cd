package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The elements of a sequence from startIndex (inclusive) to endIndex (exclusive), read lazily.
 * Further drops and takes narrow the range instead of wrapping it again.
 */
public final class RangeSource implements CharSequenceSource, IndexedSource {
    public final CharSequenceSource sequence;
    public final int startIndex;
    public final int endIndex;

    public RangeSource(CharSequenceSource sequence, int startIndex, int endIndex) {
        this.sequence = sequence;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        if (startIndex < 0) {
            throw new IllegalArgumentException("startIndex should be non-negative, but is " + startIndex);
        }
        if (endIndex < 0) {
            throw new IllegalArgumentException("endIndex should be non-negative, but is " + endIndex);
        }
        if (endIndex < startIndex) {
            throw new IllegalArgumentException("endIndex should be not less than startIndex, but was " + endIndex + " < " + startIndex);
        }
    }

    /** Drops n more elements: past the end nothing is left. */
    @Override
    public CharSequenceSource altSourceAt(int n) {
        return n >= endIndex - startIndex ? EmptySequence.INSTANCE : new RangeSource(sequence, startIndex + n, endIndex);
    }

    /** Takes the first n elements: n at or past the size keeps this range. */
    @Override
    public CharSequenceSource sourceAt(int n) {
        return n >= endIndex - startIndex ? this : new RangeSource(sequence, startIndex, startIndex + n);
    }

    @Override
    public Iterator iterator() {
        final Iterator source = sequence.iterator();
        return new Iterator() {
            int position;

            private void skipToStart() {
                while (position < startIndex && source.hasNext()) {
                    source.next();
                    position++;
                }
            }

            @Override
            public boolean hasNext() {
                skipToStart();
                return position < endIndex && source.hasNext();
            }

            @Override
            public Object next() {
                skipToStart();
                if (position >= endIndex) {
                    throw new NoSuchElementException();
                }
                position++;
                return source.next();
            }
        };
    }
}
