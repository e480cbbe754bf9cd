/*
 * Converter that builds recordings pages from a PagedLoader for a cancellable request. The
 * constructor's argument order picks the kind. Kind 0 loads pages from 0 up to index and merges
 * them into one RecordingsPage. Kind 1 returns only the page at index.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class PageCollector implements Converter {
    public final int kind;
    public final int index;
    public final PagedLoader source;

    public PageCollector(PagedLoader buildPage, int i) {
        this.kind = 1;
        this.index = i;
        this.source = buildPage;
    }

    public PageCollector(int i, PagedLoader buildPage) {
        this.kind = 0;
        this.index = i;
        this.source = buildPage;
    }

    @Override
    public final Object convert(Object obj) {
        int i = this.kind;
        int i2 = this.index;
        PagedLoader pagedLoader = this.source;
        CancellableScope cancellableScope = (CancellableScope) obj;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(cancellableScope, "request");
                KeyedGetter keyedGetter = HasMoreProperty.HAS_MORE;
                // Load pages until the requested one is reached or no more pages follow.
                ArrayList pages = CollectionsKt.arrayListOf(pagedLoader.buildPage(0));
                // Loading stops once index + 1 pages are held or the last page reports no more
                // pages, and cancellation is checked before each extra load. For example, index 2
                // loads pages 0, 1 and 2 unless page 1 has hasMore false; an index of 0 or less
                // loads page 0 only.
                while (pages.size() - 1 < i2 && ((Boolean) keyedGetter.get(CollectionsKt.last(pages))).booleanValue()) {
                    cancellableScope.checkCancelled();
                    pages.add(pagedLoader.buildPage(pages.size()));
                }
                ArrayList arrayList = new ArrayList();
                Iterator it = pages.iterator();
                while (it.hasNext()) {
                    CollectionsKt.addAll(arrayList, ((RecordingsPage) it.next()).items);
                }
                Map map = EmptyReadOnlyMap.EMPTY;
                Iterator it2 = pages.iterator();
                while (it2.hasNext()) {
                    // Source-name maps are merged in page order, so on a duplicate key the later
                    // page's value wins.
                    map = MapsKt.plus(map, (Map) ((RecordingsPage) it2.next()).sourceNames);
                }
                // The merged page takes its page number and hasMore from the last page loaded, so
                // a caller can continue from there.
                int i3 = ((RecordingsPage) CollectionsKt.last(pages)).page;
                boolean z = ((RecordingsPage) CollectionsKt.last(pages)).hasMore;
                return new RecordingsPage(arrayList, map, i3, z);
            default:
                Intrinsics.checkNotNullParameter(cancellableScope, "it");
                return pagedLoader.buildPage(i2);
        }
    }
}
