package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * One page of a personal list section: the section, its items, the page number and whether more
 * pages follow. Callers read the section as key, the page as limit and the more flag as total or
 * endReached.
 */
public final class CallbackPayload {
    public final ContentCategory section;
    public final ContentCategory key;
    public final List items;
    public final int page;
    public final int limit;
    public final boolean hasMore;
    public final boolean total;
    public final boolean endReached;

    public CallbackPayload(ContentCategory section, List items, int page, boolean hasMore) {
        Intrinsics.checkNotNullParameter(section, "section");
        Intrinsics.checkNotNullParameter(items, "items");
        this.section = this.key = section;
        this.items = items;
        this.page = this.limit = page;
        this.hasMore = this.total = this.endReached = hasMore;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CallbackPayload)) {
            return false;
        }
        CallbackPayload payload = (CallbackPayload) other;
        return section == payload.section && items.equals(payload.items) && page == payload.page && hasMore == payload.hasMore;
    }

    @Override
    public final int hashCode() {
        return ((section.hashCode() * 31 + items.hashCode()) * 31 + page) * 31 + (hasMore ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "SectionPage(section=" + section + ", items=" + items.size() + ", page=" + page + ", hasMore=" + hasMore + ")";
    }
}
