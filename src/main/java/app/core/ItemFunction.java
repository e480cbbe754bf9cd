/*
 * Converter bound to an ActivitySession that reads or updates its BrowseSnapshots list, depending
 * on kind. Kind 0 takes a CatalogScope and returns the first stored CatalogBrowseSnapshot with an
 * equal scope, or null. Any other kind takes a snapshot, stores it as the most recent and returns
 * Unit.
 */
package app.core;

import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;

public final class ItemFunction implements Converter {
    public final int kind;
    public final ActivitySession owner;

    public ItemFunction(ActivitySession owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Scans in list order, so the first match wins; reaching the end leaves element null.
     */
    private Object performEffect(CatalogScope scope) {
        Intrinsics.checkNotNullParameter(scope, "it");
        BrowseSnapshots session = this.owner.state;
        Object nullable = null;
        Iterator iterator = session.transferItems.iterator();

        while(true) {
            Object element;
            if (iterator.hasNext()) {
                element = iterator.next();
                if (!Intrinsics.areEqual(((CatalogBrowseSnapshot)element).scope, scope)) {
                    continue;
                }
            } else {
                element = null;
            }

            nullable = (CatalogBrowseSnapshot)element;
            return nullable;
        }
    }

    /**
     * The snapshot is normalized first, so its normalized scope is the one compared and stored.
     * With [A, B, C] and a new B2 that shares B's scope, the result is [B2, A, C]; at most 8 are
     * kept, so the oldest entries drop off.
     */
    private Object performEffect(CatalogBrowseSnapshot snapshot) {
        Intrinsics.checkNotNullParameter(snapshot, "it");
        BrowseSnapshots session = this.owner.state;
        CatalogBrowseSnapshot normalized = snapshot.normalize();
        // the new snapshot goes first and replaces any with the same scope
        ListBuilder recentSnapshots = (ListBuilder) CollectionsKt.createListBuilder();
        recentSnapshots.add(normalized);
        Iterator iterator = session.transferItems.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            CatalogBrowseSnapshot snapshotItem = (CatalogBrowseSnapshot)element;
            if (!Intrinsics.areEqual(snapshotItem.scope, normalized.scope)) {
                recentSnapshots.add(element);
            }
        }

        // The list is trimmed with take(8). The owner gets a new BrowseSnapshots, and the old list
        // is not modified.
        List recent = CollectionsKt.take(CollectionsKt.build(recentSnapshots), 8);
        this.owner.state = new BrowseSnapshots(recent);
        return Unit.INSTANCE;
    }

    @Override
    public final Object convert(Object value) {
        // The cast follows kind, so a value of the other type throws ClassCastException.
        switch (this.kind) {
            case 0:
                CatalogScope scope = (CatalogScope) value;
                return performEffect(scope);
            default:
                return performEffect((CatalogBrowseSnapshot) value);
        }
    }
}
