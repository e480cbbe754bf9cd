/*
 * Calling it runs one catalog-screen action chosen by an integer id and returns Unit. Ids 0 to 7
 * and 9 each call one screen or host method, and several ids share a target. Id 8 builds a sheet
 * of further actions. Each entry in that sheet is a new CatalogAction bound to the same screen, so
 * picking an entry later comes back into this class with id 2, 3, 4 or 5.
 */
package app.core;

import android.content.Context;

import bg.orbit.tv.R;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;

public final class CatalogAction implements ResultTask {
    public final CatalogScreen screen;
    public final int actionId;

    public CatalogAction(int actionId, CatalogScreen screen) {
        this.actionId = actionId;
        this.screen = screen;
    }

    @Override
    public final Object call() {
        int id = actionId;
        Unit unit = Unit.INSTANCE;
        CatalogScreen screen = this.screen;
        switch (id) {
            case 0:
                screen.host().navigate("catalog");
                break;
            case 1:
                screen.showRefreshing();
                break;
            case 2:
                CatalogScreen.refreshGrid(2, screen);
                break;
            case 3:
                screen.showViewMenu();
                break;
            case 4:
                screen.showSortMenu();
                break;
            case 5:
                screen.showRefreshing();
                break;
            case 6:
                screen.showSortMenu();
                break;
            case 7:
                screen.showViewMenu();
                break;
            case 8: {
                Context context = screen.context;
                String title = context.getString(R.string.catalog_more_actions);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                // The list holds (label, action) pairs in the order the sheet shows them.
                ListBuilder menuItems = (ListBuilder) CollectionsKt.createListBuilder();

                // The collections or categories entry appears only when the screen has items, so
                // the sheet has either three or four entries. Its label depends on
                // isCollectionMode.
                if (screen.hasItems()) {
                    String collectionLabel = context.getString(screen.isCollectionMode()
                            ? R.string.catalog_collections_title
                            : R.string.catalog_categories_4cfaa1);
                    Intrinsics.checkNotNullExpressionValue(collectionLabel, "getString(...)");
                    // Id 2 calls refreshGrid(2, screen), the same call that id 9 makes.
                    CatalogAction collectionAction = new CatalogAction(2, screen);
                    menuItems.add(new Pair(collectionLabel, collectionAction));
                }

                String viewLabel = context.getString(R.string.catalog_view_1f8911);
                Intrinsics.checkNotNullExpressionValue(viewLabel, "getString(...)");
                CatalogAction viewAction = new CatalogAction(3, screen);
                menuItems.add(new Pair(viewLabel, viewAction));

                String sortLabel = context.getString(R.string.catalog_sort_c2f40e);
                Intrinsics.checkNotNullExpressionValue(sortLabel, "getString(...)");
                CatalogAction sortAction = new CatalogAction(4, screen);
                menuItems.add(new Pair(sortLabel, sortAction));

                String refreshLabel = context.getString(R.string.catalog_refresh_239be3);
                Intrinsics.checkNotNullExpressionValue(refreshLabel, "getString(...)");
                CatalogAction refreshAction = new CatalogAction(5, screen);
                menuItems.add(new Pair(refreshLabel, refreshAction));

                // build fixes the list before it is passed to the sheet with the title. The
                // trailing nulls and constants are passed through unchanged.
                DeviceUtils.showSheet(context, title, CollectionsKt.build(menuItems), null, 0, null, null, null, null, null, null, null, null, 8188);
                break;
            }
            case 9:
                CatalogScreen.refreshGrid(2, screen);
                break;
            // Any id not listed, including negative ids and ids above 9, opens search.
            default:
                screen.showSearch();
                break;
        }
        return unit;
    }
}
