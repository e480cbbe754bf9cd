/*
 * A Converter whose behaviour depends on mode. Mode 0 asks the loader's catalogue service to fetch
 * records for the stored ids. Any other mode takes a finished Outcome4 and, when it holds a badge
 * map, passes the counts for those ids to the catalog screen. That update happens only while the
 * activity is not destroyed and the screen reports itself visible. An unset view throws an
 * uninitialized-property exception.
 */
package app.core;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class IdsDispatcher implements Converter {
    public final ScopedLoader catalogId;
    public final List ids;
    public final int mode;

    @Override // app.core.Converter
    public final Object convert(Object obj) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter((CancellableScope) obj, "it");
                TypedHolder typedHolder = this.catalogId.collection;
                // getClass() on a null holder throws NullPointerException before the cast.
                typedHolder.getClass();
                return ((CatalogueService) typedHolder.value).fetchByIds(
                        this.ids
                );
            default:
                verifyBadges((Outcome4) obj);
                return Unit.INSTANCE;
        }
    }

    public IdsDispatcher(ScopedLoader scopedLoader, List list, int i) {
        this.mode = i;
        this.catalogId = scopedLoader;
        this.ids = list;
    }

    private final Unit verifyBadges(Outcome4 outcome4) {
        Object data = outcome4.value;
        // A Result.Failure means no badge map arrived; it is dropped without error and Unit is
        // still returned.
        boolean z = data instanceof kotlin.Result.Failure;
        if (!z) {
            Map map = (Map) data;
            TooltipPopup popup = this.catalogId.providerOrder;
            Wrapper wrapper = (Wrapper) popup.contentView;
            Intrinsics.checkNotNullParameter(this.ids, "ids");
            Intrinsics.checkNotNullParameter(map, "badges");
            if (!((BrowseResource) popup.context).activity.isDestroyed()) {
                Object obj = wrapper.value;
                if (obj == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                } else if (((CatalogScreen) obj).isVisibleScreen()) {
                    Object obj2 = wrapper.value;
                    if (obj2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    ((CatalogScreen) obj2).updateCounts(this.ids, (Map) data);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
