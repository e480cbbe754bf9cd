/*
 * Immutable value for one page of catalog items: a page number, a has-next flag, an optional
 * total, refresh-failed and unsorted flags, and an optional set of sort keys. The mask constructor
 * and copy read bits in opposite senses: in the constructor a set bit picks a default, in copy a
 * set bit keeps the source value. equals, hashCode and toString cover all seven fields.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

/**
 * A single logical page of catalog entries paired with paging metadata.
 */
public final class CatalogPage {
    private final List<CatalogItem> entries;
    private final int page;
    private final boolean hasNext;
    /**
     * Null when unknown: the mask constructor gives null when bit 8 is set, copy when bit 8 is
     * clear.
     */
    private final Integer total;
    private final boolean refreshFailed;
    private final boolean unsorted;
    private final Set<String> sorts;

    /**
     * Uses defaults for the values whose bits are set in {@code mask};
     * refreshFailed is always false.
     */
    public CatalogPage(
        List<CatalogItem> entries,
        int page,
        boolean hasNext,
        Integer total,
        boolean unsorted,
        Set<String> sorts,
        int mask
    ) {
        // Example: mask 0x48 makes both total and sorts null and passes unsorted through; mask 0
        // passes all three through. Bit 0x10 is ignored here.
        this(entries, page, hasNext, (mask & 8) != 0 ? null : total, false,
                (mask & 0x20) != 0 ? false : unsorted,
                (mask & 0x40) != 0 ? null : sorts);
    }

    public CatalogPage(
        List<CatalogItem> entries,
        int page,
        boolean hasNext,
        Integer total,
        boolean refreshFailed,
        boolean unsorted,
        Set<String> sorts
    ) {
        this.entries = entries;
        this.page = page;
        this.hasNext = hasNext;
        this.total = total;
        this.refreshFailed = refreshFailed;
        this.unsorted = unsorted;
        this.sorts = sorts;
    }

    /**
     * Copies {@code source}; bits set in {@code mask} keep the source's entries,
     * total, refreshFailed and unsorted values, cleared bits use the given
     * entries, no total and true flags.
     */
    public static CatalogPage copy(CatalogPage source, ArrayList<CatalogItem> entries, int mask) {
        // Example: mask 0x19 keeps the source's entries, total and refreshFailed and sets unsorted
        // to true. Page, hasNext and sorts always come from the source.
        List<CatalogItem> newEntries = (mask & 1) != 0 ? source.entries : entries;
        int page = source.page;
        boolean hasNext = source.hasNext;
        Integer total = (mask & 8) != 0 ? source.total : null;
        // A clear 0x10 bit marks the copy as failed even when the source was not.
        boolean refreshFailed = (mask & 0x10) != 0 ? source.refreshFailed : true;
        boolean unsorted = (mask & 0x20) != 0 ? source.unsorted : true;
        Set<String> sorts = source.sorts;
        return new CatalogPage(newEntries, page, hasNext, total, refreshFailed, unsorted, sorts);
    }

    public final List<CatalogItem> getEntries() {
        return entries;
    }

    public final boolean getHasNext() {
        return hasNext;
    }

    /** {@link #getEntries}, under the agent's name for it. */
    public final List<CatalogItem> items() {
        return getEntries();
    }

    /** {@link #getHasNext}, under the agent's name for it. */
    public final boolean hasMore() {
        return getHasNext();
    }

    public final int getPage() {
        return page;
    }

    public final boolean getRefreshFailed() {
        return refreshFailed;
    }

    public final Set<String> getSorts() {
        return sorts;
    }

    public final Integer getTotal() {
        return total;
    }

    public final boolean getUnsorted() {
        return unsorted;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CatalogPage)) {
            return false;
        }
        CatalogPage other = (CatalogPage) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so list and
        // set contents are compared, not identity.
        if (!Intrinsics.areEqual(entries, other.entries)) {
            return false;
        }
        if (page != other.page) {
            return false;
        }
        if (hasNext != other.hasNext) {
            return false;
        }
        if (!Intrinsics.areEqual(total, other.total)) {
            return false;
        }
        if (refreshFailed != other.refreshFailed) {
            return false;
        }
        if (unsorted != other.unsorted) {
            return false;
        }
        if (!Intrinsics.areEqual(sorts, other.sorts)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Booleans hash as 1231 or 1237, as Boolean.hashCode does, and fields are folded in
        // declaration order with factor 31. entries is dereferenced, while total and sorts may be
        // null.
        int result = ((entries.hashCode() * 31 + page) * 31 + (hasNext ? 1231 : 1237)) * 31;
        result = (((result + (total == null ? 0 : total.hashCode())) * 31 + (refreshFailed ? 1231 : 1237)) * 31
                + (unsorted ? 1231 : 1237)) * 31;
        return result + (sorts != null ? sorts.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CatalogPage(entries=" + entries + ", page=" + page + ", hasNext=" + hasNext + ", total=" + total
                + ", refreshFailed=" + refreshFailed + ", unsorted=" + unsorted + ", sorts=" + sorts + ")";
    }

    /** The same as copy: set bits keep the source's values. */
    public static CatalogPage copy$default(CatalogPage source, ArrayList<CatalogItem> entries, int mask) {
        return copy(source, entries, mask);
    }
}
