/*
 * Holds a list of GeneratedText intervals and answers queries on them: whether any ends after an
 * offset, which cover an offset, and whether any does. Coverage is half-open: an offset covers
 * when start <= offset < end. EMPTY is a shared instance with no intervals.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class TimeIntervals {
    public static final TimeIntervals EMPTY = new TimeIntervals(EmptyList.INSTANCE);
    public final List intervals;

    public TimeIntervals(List intervals) {
        this.intervals = intervals;
    }

    /**
     * Strict comparison: an interval ending exactly at latestOffset does not count.
     */
    public final boolean hasIntervalAfter(long latestOffset) {
        List list = this.intervals;
        if (list.isEmpty()) {
            return false;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (((GeneratedText) it.next()).end > latestOffset) {
                return true;
            }
        }
        return false;
    }

    public final List intervalsAt(long offset) {
        ArrayList collection = new ArrayList();
        for (Object obj : this.intervals) {
            GeneratedText generatedText = (GeneratedText) obj;
            if (offset >= generatedText.start && offset < generatedText.end) {
                collection.add(obj);
            }
        }
        // Sorts the covering intervals with SortComparator(4) and keeps at most the first two;
        // three covering intervals give two.
        return CollectionsKt.take(CollectionsKt.sortedWith(collection, new SortComparator(4)), 2);
    }

    /** Whether an interval covers the offset. */
    public final boolean hasIntervalAt(long offset) {
        for (Object obj : this.intervals) {
            GeneratedText generatedText = (GeneratedText) obj;
            if (offset >= generatedText.start && offset < generatedText.end) {
                return true;
            }
        }
        return false;
    }
}
