package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.concurrent.ConcurrentHashMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;

/**
 * CatalogTask's kind 0, which no code in the app creates (the int constructor is called only with
 * kind 3): it names classes and members the app does not have (ScopedLoader, CatalogCall, the
 * catalogue's gate checks), so it cannot compile and nothing could run it. Kept here as written, out
 * of the build; CatalogTask keeps the kinds that are created.
 */
final class CatalogTaskUnreached {
    Object owner;
    Object request;
    Object scope;
    Object target;
    boolean refresh;

    final Object convert(Object input) {
            int i = 0;
            Object obj = this.scope;
            Object obj2 = this.request;
            Object obj3 = this.owner;
            switch (i) {
                case 0:
                    ScopedLoader scopedLoader = (ScopedLoader) obj3;
                    CatalogScope catalogScope = (CatalogScope) obj2;
                    MediaFrame mediaFrame = (MediaFrame) obj;
                    CatalogRequest catalogRequest = (CatalogRequest) this.target;
                    boolean z = this.refresh;
                    Intrinsics.checkNotNullParameter((CancellableScope) input, "it");
                    TypedHolder typedHolder = scopedLoader.collection;
                    typedHolder.getClass();
                    Intrinsics.checkNotNullParameter(catalogScope, "scope");
                    Intrinsics.checkNotNullParameter(mediaFrame, "collection");
                    // Direct frames load synchronously here. Any other frame is handed to loadPage
                    // and awaited on the default context.
                    if (ResultUtils.isDirectFrame(mediaFrame)) {
                        CatalogueService catalogue = (CatalogueService) typedHolder.value;
                        SearchAudienceMode gate = SearchAudienceMode.OPENED;
                        // Page numbers start at 1, and a lower page fails with
                        // IllegalArgumentException.
                        if (!ResultUtils.isDirectFrame(mediaFrame) || catalogRequest.getPage() < 1) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        String sourceId = catalogScope.sourceId;
                        // The empty page is the answer whenever the gate is closed.
                        Object page = CatalogueService.emptyPage(catalogRequest);
                        CatalogCall loader = new CatalogCall(catalogue, catalogScope, catalogRequest, mediaFrame, 8);
                        // The gate is checked again after loading; a result is dropped when it closed meanwhile.
                        if (catalogue.isOpen(sourceId, gate)) {
                            Object loaded = loader.call();
                            if (catalogue.isOpen(sourceId, gate)) {
                                page = loaded;
                            } else {
                                CatalogueService.noteClosed(gate, page);
                            }
                        } else {
                            CatalogueService.noteClosed(gate, page);
                        }
                        return (CatalogPage) page;
                    }
                    return (CatalogPage) ArrayCopies.await(((CatalogueService) typedHolder.value).loadPage(catalogScope, mediaFrame, catalogRequest, SearchAudienceMode.OPENED, z, new ValueSupplier2(1)), WorkContext.DEFAULT);
            }
            return null;
    }
}
