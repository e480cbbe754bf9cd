package app.core;

import kotlin.Unit;

/**
 * TaskRunnable7's kinds that no code in the app creates (no "new TaskRunnable7(..., KIND)" with these kinds anywhere):
 * they name classes the app does not have (BrowseResource, which nothing constructs), so they
 * cannot compile and nothing could run them. Kept here as written, out of the build.
 */
final class TaskRunnable7Unreached {
    Object target;

    final Object call(int kind) {
        switch (kind) {
            case 12:
                ((BrowseResource) this.target).refresh();
                return Unit.INSTANCE;
            case 13: {
                BrowseResource browseResource = (BrowseResource) this.target;
                CatalogScreen catalogScreen = browseResource.screen;
                if (catalogScreen != null) {
                    CatalogSelection selection = browseResource.selection;
                    if (selection != null && catalogScreen.isVisibleScreen()) {
                        CatalogBrowseSnapshot snapshot = catalogScreen.buildSnapshot(selection);
                        MediaFrame mediaFrame = snapshot.collection;
                        if (ResultUtils.isLoadable(mediaFrame)) {
                            ScopedLoader scopedLoader = browseResource.loader;
                            if (scopedLoader != null) {
                                // When a loader is present, a null collection that passed
                                // isLoadable throws IllegalArgumentException instead of reaching
                                // load.
                                if (mediaFrame == null) {
                                    throw new IllegalArgumentException("Required value was null.");
                                }
                                scopedLoader.load(mediaFrame, snapshot.request, false);
                            }
                        }
                        // counts() runs whenever the screen is visible and a selection exists,
                        // whether or not a load started.
                        catalogScreen.counts();
                    }
                }
                return Unit.INSTANCE;
            }
      // (end of moved kinds)
        }
        return null;
    }
}
