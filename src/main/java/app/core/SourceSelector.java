/*
 * Picks the catalog source used for films or for series. It builds the list of eligible sources
 * from the activity's library, resolves a selection through a chain of fallbacks, and opens a
 * picker panel. The EPISODE kind is rejected by both the picker and the selection.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class SourceSelector {
    public final ReminderController host;
    /**
     * Maps an item kind to a source id. It is read and pruned here, and is dropped for a kind once
     * its id no longer names an eligible source.
     */
    public final LinkedHashMap selectedIds;

    public SourceSelector(ReminderController reminderController) {
        this.host = reminderController;
        this.selectedIds = new LinkedHashMap();
    }

    public final void openPicker(ItemType itemType) {
        Intrinsics.checkNotNullParameter(itemType, "kind");
        // The requirement fails with IllegalArgumentException for EPISODE.
        if (itemType == ItemType.EPISODE) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        MainActivity mainActivity = this.host.activity;
        DispatchTask6 dispatchTask6 = new DispatchTask6(9, this, itemType);
        ActionRouter actionRouter = new ActionRouter(9, this, itemType);
        ChannelGuideView screen = mainActivity.screen;
        if (screen != null) {
            // Both handlers receive this selector and the kind, and the panel is pushed onto the
            // screen's layers. If the screen has not been initialised, an
            // UninitializedPropertyAccessException is thrown instead.
            screen.getLayers().push(new SourcesPanel(mainActivity, itemType, dispatchTask6, actionRouter, new ActivityCommand(0, mainActivity), new MainActivityProvider(17, mainActivity)));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }
    }

    public final ArrayList sourcesOfKind(ItemType itemType) {
        boolean z;
        ArrayList arrayList = new ArrayList();
        MainActivity mainActivity = this.host.activity;
        Library library = mainActivity.channelGroup;
        // A missing library is treated as having no sources, giving an empty result.
        Iterable iterable = library != null ? library.sources : null;
        if (iterable == null) {
            iterable = EmptyList.INSTANCE;
        }
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            SourceSummary sourceSummary = (SourceSummary) it.next();
            app.core.Config sourceConfig = sourceSummary.config;
            String id = sourceConfig.getId();
            String name = sourceConfig.getName();
            boolean isEnabled = sourceConfig.isEnabled();
            mainActivity.getOptionsStore().getClass();
            // Each source becomes a CatalogSource2 carrying its id, name, enabled flag and the
            // offers computed from its config.
            arrayList2.add(new CatalogSource2(id, name, isEnabled, SourceRepository.offersFor(sourceConfig)));
        }
        for (Object obj : arrayList2) {
            CatalogSource2 catalogSource2 = (CatalogSource2) obj;
            // A disabled source is never eligible. An enabled one qualifies for SERIES by its
            // series offer and for any other kind by its films offer.
            if (catalogSource2.enabled) {
                Offer offer = catalogSource2.offers;
                Intrinsics.checkNotNullParameter(itemType, "kind");
                z = itemType == ItemType.SERIES ? offer.series : offer.films;
            } else {
                z = false;
            }
            if (z) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    public final String selectedSource(ItemType itemType) {
        CatalogSource2 catalogSource2;
        Intrinsics.checkNotNullParameter(itemType, "kind");
        if (itemType == ItemType.EPISODE) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // The selection is resolved in order: the stored id if it still names an eligible source,
        // then the source the screen has selected, then the first eligible source, and null when
        // none are eligible. For example, with a stored x and eligible [a, b] where the screen
        // selects b, x is removed and b is returned.
        ArrayList sourcesOfKind = sourcesOfKind(itemType);
        String str = (String) this.selectedIds.get(itemType);
        Iterator it = sourcesOfKind.iterator();
        while (true) {
            if (!it.hasNext()) {
                catalogSource2 = null;
                break;
            }
            Object next = it.next();
            if (Intrinsics.areEqual(((CatalogSource2) next).sourceId, str)) {
                catalogSource2 = (CatalogSource2) next;
                break;
            }
        }
        CatalogSource2 catalogSource22 = catalogSource2;
        // A stored id that no longer matches is removed, so the next call falls back straight
        // away.
        if (str != null && catalogSource22 == null) {
            this.selectedIds.remove(itemType);
        }
        if (catalogSource22 == null) {
            Iterator it2 = sourcesOfKind.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    catalogSource22 = null;
                    break;
                }
                Object next2 = it2.next();
                String str2 = ((CatalogSource2) next2).sourceId;
                MainActivity mainActivity = this.host.activity;
                ChannelGuideView channelGuideView = mainActivity.screen;
                // The screen is checked only while eligible sources remain to compare, so an empty
                // list returns null without touching it.
                if (channelGuideView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                if (Intrinsics.areEqual(str2, channelGuideView.getSelectedSourceId())) {
                    catalogSource22 = (CatalogSource2) next2;
                    break;
                }
            }
            if (catalogSource22 == null) {
                catalogSource22 = (CatalogSource2) CollectionsKt.firstOrNull(sourcesOfKind);
            }
        }
        if (catalogSource22 != null) {
            return catalogSource22.sourceId;
        }
        return null;
    }
}
