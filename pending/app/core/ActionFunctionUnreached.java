package app.core;

import android.content.Context;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.Charsets;

/**
 * ActionFunction's kind 29, which no code in the app creates (no "new ActionFunction(KIND, ...)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; ActionFunction keeps the kinds that are created.
 */
final class ActionFunctionUnreached {
    Object target;

    final Object invoke(int kind, Object obj) {
            switch (kind) {
                default: // kind 29, created only by DetailsLoader.load (DetailsLoader itself is never constructed)
                    DetailsLoader detailsLoader = (DetailsLoader) this.target;
                    MediaDetailsContent mediaDetailsContent = (MediaDetailsContent) obj;
                    Intrinsics.checkNotNullParameter(mediaDetailsContent, "value");
                    // Every kind above 28 lands here. The screen is updated only when one is
                    // attached.
                    detailsLoader.requestFlag.value = false;
                    detailsLoader.details = mediaDetailsContent;
                    CatalogDetailsView catalogDetailsView = detailsLoader.detailsView;
                    if (catalogDetailsView != null) {
                        catalogDetailsView.setState(mediaDetailsContent, false);
                    }
                    return Unit.INSTANCE;
      // (end of moved kinds)
            }
    }
}
