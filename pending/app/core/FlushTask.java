/*
 * Deferred action that subscribes the catalog screen to the item's selection and returns Unit; the
 * variant chosen at construction makes no difference, because both branches take the same path.
 */
package app.core;

import android.text.Selection;
import kotlin.Unit;

public final class FlushTask implements ResultTask {

    public final int variant;
    public final CatalogScreen screen;
    public final CatalogCategoryItem item;

    public FlushTask(CatalogScreen catalogScreen, CatalogCategoryItem item, int i) {
        this.variant = i;
        this.screen = catalogScreen;
        this.item = item;
    }

    @Override
    public final Object call() {
        int i = this.variant;
        CatalogScreen screen = this.screen;
        CatalogCategoryItem item = this.item;
        switch (i) {
            case 0:
                Selection selection = item.selection;
                screen.subscribe(selection);
                break;
            default:
                Selection otherSelection = item.selection;
                screen.subscribe(otherSelection);
                break;
        }
        return Unit.INSTANCE;
    }
}
