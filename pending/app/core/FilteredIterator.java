/*
 * Lazily yields the elements of an underlying iterator that pass a filter chosen by the
 * constructor. Mode 0 keeps elements the predicate accepts. Mode 1 keeps elements contained in the
 * SetPairView's second collection. Mode 2 drops elements equal to that collection's single
 * element. hasNext scans ahead and buffers the match in nextValue, recording in state whether a
 * value is ready (1), the source ran out (3) or a scan is running (4). next hands out the buffer
 * and resets state to 2.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;
import com.google.common.base.Preconditions;

public final class FilteredIterator extends BaseIterator {
    public Iterator iterator;
    public Object nextValue;
    public Object source;
    /**
     * Starts at 2, the value next() leaves behind, so the first hasNext behaves like one that
     * follows a consumed element.
     */
    public int state = 2;
    public int mode;

    public FilteredIterator() {
        super(0);
    }

    public FilteredIterator(Iterator iterator, ObjectPredicate objectPredicate) {
        this();
        this.mode = 0;
        this.iterator = iterator;
        this.source = objectPredicate;
    }

    public FilteredIterator(SetPairView setPairView) {
        this();
        this.mode = 1;
        this.source = setPairView;
        this.iterator = setPairView.first.iterator();
    }

    /**
     * Selects mode 2; the byte argument only tells this overload apart from the mode-1
     * constructor.
     */
    public FilteredIterator(SetPairView setPairView, byte b) {
        this();
        this.mode = 2;
        this.source = setPairView;
        this.iterator = setPairView.first.iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        // Rejects reentry. State is 4 only while a scan below is running, so a filter that calls
        // back into hasNext fails here.
        Preconditions.checkState(this.state != 4);
        int ordinal = StringBuilders.ordinalOf(this.state);
        if (ordinal != 0) {
            if (ordinal != 2) {
                // Set before scanning so the check above fires. If the filter throws, the iterator
                // stays in state 4 and later calls fail that check.
                this.state = 4;
                Object next;
                found: {
                    scan: switch (this.mode) {
                        case 0:
                            do {
                                if (!this.iterator.hasNext()) {
                                    this.state = 3;
                                    break scan;
                                }
                                next = this.iterator.next();
                            } while (!((ObjectPredicate) this.source).apply(next));
                            break found;
                        case 1:
                            do {
                                if (!this.iterator.hasNext()) {
                                    this.state = 3;
                                    break scan;
                                }
                                next = this.iterator.next();
                            } while (!((SetPairView) this.source).second.contains(next));
                            break found;
                        default:
                            do {
                                if (!this.iterator.hasNext()) {
                                    this.state = 3;
                                    break scan;
                                }
                                next = this.iterator.next();
                            } while (((SingletonImmutableList) ((SetPairView) this.source).second).element.equals(next));
                            break found;
                    }
                    // Reached only through break scan, when the source is exhausted.
                    next = null;
                }
                this.nextValue = next;
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Resetting to 2 makes the next hasNext scan past the element just returned instead of
        // reporting it again.
        this.state = 2;
        Object obj = this.nextValue;
        // Cleared so the iterator keeps no reference to an element it already handed out.
        this.nextValue = null;
        return obj;
    }
}
