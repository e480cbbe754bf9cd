/*
 * Converter whose mode is set by constructor argument order, and which takes a CancellableScope as
 * input in both modes. Mode 0 (limit first) loads a category's pages from index 0 through
 * SectionLoader.lookup, stopping at the page limit or when a page reports no next page, then
 * merges them into one CallbackPayload. Mode 1 (source first) loads one page through the loader's
 * catalogue and requires the result to carry the requested category and limit.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class PageFetcher implements Converter {
   public final int mode;
   public final int limit;
   public final ContentCategory key;
   public final SectionLoader source;

   public PageFetcher(final int limit, final ContentCategory key, final SectionLoader source) {
      this.mode = 0;
      this.limit = limit;
      this.key = key;
      this.source = source;
   }

   public PageFetcher(final SectionLoader source, final ContentCategory key, final int limit) {
      this.mode = 1;
      this.source = source;
      this.key = key;
      this.limit = limit;
   }

   @Override
   public final Object convert(final Object input) {
      int currentMode = this.mode;
      int pageLimit = this.limit;
      ContentCategory category = this.key;
      SectionLoader loader = this.source;
      switch(currentMode) {
      case 0:
         CancellableScope scope = (CancellableScope)input;
         Intrinsics.checkNotNullParameter(scope, "request");
         KeyedGetter hasNextPage = PagingConfig.HAS_NEXT_PAGE;
         ArrayList pages = CollectionsKt.arrayListOf(loader.lookup(category, 0));

         // keep loading pages until the limit is reached or the last page reports no more
         while (pages.size() - 1 < pageLimit && ((Boolean)hasNextPage.get(CollectionsKt.last(pages))).booleanValue()) {
            // Cancellation is checked before each extra page; the first page loads without a
            // check.
            scope.checkCancelled();
            pages.add(loader.lookup(category, pages.size()));
         }

         ArrayList items = new ArrayList();
         Iterator iterator = pages.iterator();

         while (iterator.hasNext()) {
            CallbackPayload page = (CallbackPayload)iterator.next();
            CollectionsKt.addAll(items, page.items);
         }

         // Items are joined in page order, while limit and endReached come from the last page
         // loaded.
         int lastLimit = ((CallbackPayload)CollectionsKt.last(pages)).limit;
         boolean endReached = ((CallbackPayload)CollectionsKt.last(pages)).endReached;
         return new CallbackPayload(category, items, lastLimit, endReached);
      default:
         CancellableScope request = (CancellableScope)input;
         Intrinsics.checkNotNullParameter(request, "it");
         CallbackPayload payload = loader.catalogue.loadPage(category, pageLimit);
         boolean matches;
         // A payload for another category or limit fails with IllegalArgumentException rather than
         // being returned.
         if (payload.key == category && payload.limit == pageLimit) {
            matches = true;
         } else {
            matches = false;
         }

         if (!matches) {
            throw new IllegalArgumentException("Failed requirement.");
         }

         return payload;
      }
   }
}
