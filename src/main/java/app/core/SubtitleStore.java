package app.core;

import java.util.ArrayList;
import kotlin.jvm.functions.Function2;

/**
 * Paged listings gathered into one.
 */
public final class SubtitleStore {
    private SubtitleStore() {
    }

    /**
     * Reads pages of pageSize from offset and joins their objects, until the listing ends or the
     * pager says to stop.
     */
    public static BrowseResult collectPagedResults(int offset, int pageSize, Pager pager, Function2 fetch) {
        ArrayList objects = new ArrayList();
        int next = offset;
        BrowseResult page;
        do {
            page = (BrowseResult) fetch.invoke(Integer.valueOf(next), Integer.valueOf(pageSize));
            objects.addAll(page.objects);
            next += page.numberReturned;
        } while (!Boolean.TRUE.equals(pager.convert(page)) && page.numberReturned > 0
                && (page.totalMatches <= 0 || next < page.totalMatches));
        return new BrowseResult(objects, objects.size(), page.totalMatches, page.updateId, page.order);
    }
}
