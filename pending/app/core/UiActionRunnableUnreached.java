package app.core;

/**
 * UiActionRunnable's kinds that no code in the app creates (no "new UiActionRunnable(..., KIND)" with these kinds anywhere;
 * the only creation site, CatalogDetailsView, uses kind 1): they name classes and members the app does not have, so they
 * cannot compile and nothing could run them. Kept here as written, out of the build; UiActionRunnable keeps the kinds that
 * are created.
 */
final class UiActionRunnableUnreached {
   final void run(int kind, Object obj, int i, int i2) {
      switch (kind) {
            case 2:
                ((DefaultEngine) ((Downloader) obj).engine).scrollController.scrollTo(i, i2);
                return;
            default:
                ((ScrollController) ((EventDispatcher) obj).controller).scrollController.scrollTo(i, i2);
                return;
      }
   }
}
