package app.core;

/**
 * DispatchFunction2's kinds that no code in the app creates (no "new DispatchFunction2(KIND, ...)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; DispatchFunction2 keeps the kinds that are created.
 */
final class DispatchFunction2Unreached {
   final Object run(int kind, Object first, Object second, Object third, Object fourth, Object fifth) {
      switch (kind) {
            case 1: {
                CatalogueService catalogueService = (CatalogueService) this.primary;
                ItemType itemType = (ItemType) this.secondary;
                // p1 is the offset and p2 the limit.
                int offset = ((Integer) p1).intValue();
                int limit = ((Integer) p2).intValue();
                return catalogueService.repository.loadPage(offset, limit, itemType, null);
            }
      }
   }
}
