/*
 * One page of recording tasks with a map of source names, a page index and a flag for whether more
 * pages follow. The constructor rejects a negative page or any task whose kind is not RECORD,
 * throwing IllegalArgumentException("Failed requirement."). Equality, hash and text cover all four
 * fields.
 */
package app.core;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RecordingsPage {
    public final List items;
    public final Object sourceNames;
    public final int page;
    public final boolean hasMore;

    public RecordingsPage(List list, Map sourceNames, int i, boolean z) {
        this.items = list;
        this.sourceNames = sourceNames;
        this.page = i;
        this.hasMore = z;
        // Checked after the fields are assigned: page 0 passes and -1 throws.
        if (i < 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // An empty list passes. One task of another kind rejects the whole page.
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (((TvTask) it.next()).getKind() != ReminderKind.RECORD) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecordingsPage)) {
            return false;
        }
        RecordingsPage recordingsPage = (RecordingsPage) other;
        return this.items.equals(recordingsPage.items) && this.sourceNames.equals(recordingsPage.sourceNames) && this.page == recordingsPage.page && this.hasMore == recordingsPage.hasMore;
    }

    @Override
    public final int hashCode() {
        // Combines the items, sourceNames, page and hasMore hashes with multipliers of 31; hasMore
        // adds 1231 for true and 1237 for false.
        return ((((this.sourceNames.hashCode() + (this.items.hashCode() * 31)) * 31) + this.page) * 31) + (this.hasMore ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "RecordingsPage(items=" + this.items + ", sourceNames=" + this.sourceNames + ", page=" + this.page + ", hasMore=" + this.hasMore + ')';
    }
}
