package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * DispatchTask2's kinds that no code in the app creates (no "new DispatchTask2(KIND, ...)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; DispatchTask2 keeps the kinds that are created.
 */
final class DispatchTask2Unreached {
    final Object convert(int i, Object firstArg, Object secondArg, Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (i) {
                case 15:
                    DetailsLoader detailsLoader = (DetailsLoader) firstArg;
                    DetailsResult detailsResult = (DetailsResult) secondArg;
                    Intrinsics.checkNotNullParameter((Unit) obj, "");
                    MediaDetailsContent mediaDetailsContent = detailsLoader.details;
                    if (mediaDetailsContent != null) {
                        MediaDetailsContent mediaDetailsContentCopy = MediaDetailsContent.copy(mediaDetailsContent, null, null, detailsResult.value, false, 47);
                        detailsLoader.details = mediaDetailsContentCopy;
                        CatalogDetailsView catalogDetailsView = detailsLoader.detailsView;
                        if (catalogDetailsView != null) {
                            catalogDetailsView.setState(mediaDetailsContentCopy, false);
                        }
                    }
                    return unit;
      // (end of moved kinds)
        }
        return null;
    }
}
